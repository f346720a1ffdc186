package de.cyrinex.tim.ipc;

public final class R {

    public static final class string {

        public static final int tim_edit_bewertung_mime_type = 0x7f10014d;
    }
}
