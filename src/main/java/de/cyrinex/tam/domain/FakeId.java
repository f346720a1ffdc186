/*
 * Hands out negative ids counting down from -1 by atomic decrement, so concurrent callers get
 * distinct values; each new FakeId starts its own count.
 */
package de.cyrinex.tam.domain;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton mit Zählung nach Unten
 */
public class FakeId
{
    public static FakeId INSTANCE = new FakeId();

    public AtomicInteger seq;

    public FakeId()
    {
        this.seq = new AtomicInteger(0);
    }

    public int getUniqueId()
    {
        return seq.decrementAndGet();
    }

    public static FakeId getInstance()
    {
        return INSTANCE;
    }
}
