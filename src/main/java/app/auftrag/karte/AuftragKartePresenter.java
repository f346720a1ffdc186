/*
 * Turns the order card in karteHolder into observable texts, visibility flags and two contact list
 * adapters for a bound view. It also offers commands that start a phone call, a mail app, a map or
 * navigation. init fills everything in one pass and does so only when a card is present. It wraps
 * the card's Quaralia and Dienstleistung in bindings, formats price, project, location, SLA and
 * appointment, splits the contact text and builds the map intents. The commands read what init
 * stored, and the two call commands also need setPhoneCallCallback first. A later activity result
 * from the agent change screen copies the new agent into the bound order.
 */
package app.auftrag.karte;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.AuftragsKarte;
import de.cyrinex.tam.domain.Standort;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.domain.binding.DienstleistungBinding;
import de.cyrinex.tam.domain.binding.QuaraliaBinding;
import de.cyrinex.tam.server.model.mobile.auftraege.ServiceLevelAgreementDTO;

import minezo.binding.Command;
import minezo.binding.observables.BooleanObservable;
import minezo.binding.observables.StringObservable;
import minezo.binding.viewAttributes.adapterView.ItemClickedCommand;

import roboguice.activity.event.OnActivityResultEvent;

import java.util.ArrayList;
import java.util.Collection;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

import app.transition.TransitionMenuController;
import app.ui.list2.EmailExtractor;
import app.ui.list2.PhoneNumberExtractor;
import app.ui.list2.StringListAdapter;
import org.apache.commons.lang3.StringUtils;

@ContextSingleton
public class AuftragKartePresenter extends AuftragKarteFragmentBase {

    /**
     * Receives each number to dial, both the chosen contact number and the dispatch number; the
     * presenter never dials itself.
     */
    public static interface PhoneCallCallback {

        void makePhoneCall(String number);
    }

    //fields

    public QuaraliaBinding auftrag;

    public DienstleistungBinding dienstleistung;

    public BooleanObservable slaAgentVisible = new BooleanObservable();

    public BooleanObservable mapButtonsVisible = new BooleanObservable();

    public BooleanObservable navigateButtonsVisible = new BooleanObservable();

    public StringObservable preis = new StringObservable();

    public StringObservable project = new StringObservable();

    public StringObservable slaGesamt = new StringObservable();

    public StringObservable slaAgent = new StringObservable();

    public StringObservable standort = new StringObservable();

    public StringObservable kontakt = new StringObservable();

    public StringObservable termin = new StringObservable();

    public StringListAdapter phoneNumbersAdapter;

    /**
     * Fires for a tap on a row of phoneNumbersAdapter, whose rows are filled by populateContacts.
     */
    public ItemClickedCommand onCallContact = new ItemClickedCommand() {

        @Override
        public void onItemClicked(AdapterView adapterView, int position, long id) {

            // The row position maps straight to the number the extractor found; phoneCallCallback
            // is not checked for null here, so it must be set before any tap.
            phoneCallCallback.makePhoneCall(phoneNumbersAdapter.getItem(position));
        }
    };

    public Command onCallDispoNumber = new Command() {

        @Override
        public void invoke(View view, Object... args) {

            // Reads the dispatch number from the service binding, so init must already have
            // created dienstleistung.
            phoneCallCallback.makePhoneCall(dienstleistung.getTelefonDispo());
        }
    };

    public StringListAdapter emailsAdapter;

    public ItemClickedCommand onEmailContact = new ItemClickedCommand() {

        @Override
        public void onItemClicked(AdapterView adapterView, int position, long id) {

            String mail = emailsAdapter.getItem(position);

            // ACTION_SENDTO with a bare mailto URI is the usual way to reach only mail apps, and
            // EXTRA_EMAIL takes the address as a one-element array.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
            // On a device with no app for the intent, the tap does nothing.
            if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    };

    public Command onShowStandortOnMap = new Command() {

        @Override
        public void invoke(View view, Object... args) {

            if (context != null) {
                // Starts the intent built by updateMapButtons without resolving it again, so it
                // relies on that method having set mapIntent.
                context.startActivity(mapIntent);
            }
        }
    };

    public Command onNavigateToStandort = new Command() {

        @Override
        public void invoke(View view, Object... args) {

            if (context != null) {
                // Relies on updateMapButtons having set navigateIntent.
                context.startActivity(navigateIntent);
            }
        }
    };

    //logic

    public Intent mapIntent;

    public Intent navigateIntent;

    public PhoneCallCallback phoneCallCallback;

    //private

    private void populateContacts() {

        final String contact = auftrag.getStandort().getKontakt();
        phoneNumbersAdapter = new StringListAdapter(context, R.layout.interactive_list_item, new ArrayList<String>());
        emailsAdapter = new StringListAdapter(context, R.layout.interactive_list_item, new ArrayList<String>());

        // For blank contact text both lists stay empty and kontakt keeps its earlier value.
        if (StringUtils.isNotBlank(contact)) {

            Collection<String> phoneNumbers = PhoneNumberExtractor.extractPhoneNumbers(contact);
            phoneNumbersAdapter.addAll(phoneNumbers);
            String contactCleared = contact;
            // replace drops every occurrence of each number, not only the first.
            for (String phoneNumber : phoneNumbers) {
                contactCleared = contactCleared.replace(phoneNumber, "");
            }

            Collection<String> emails = EmailExtractor.extractEmails(contactCleared);
            emailsAdapter.addAll(emails);
            for (String email : emails) {
                contactCleared = contactCleared.replace(email, "");
            }

            // Removes contact label-prefix like 'Email: ' or 'Email;', case insensitive
            contactCleared = contactCleared.replaceAll("(?i)email\\p{Punct}?", "");

            this.kontakt.set(contactCleared.trim());
        }
    }

    /**
     * Returns the localized start-to-end text of the SLA, or "--" when there is no SLA.
     */
    private String formatSla(ServiceLevelAgreementDTO sla) {

        if (sla != null) {
            return getString(R.string.auftrag_karte_sla_from_to, formatDate(sla.getBeginn()), formatDate(sla.getEnde()));
        }
        return "--";
    }

    private void updateMapButtons() {

        Standort standort = auftrag.getStandort();
        // The address is encoded once and used in both URIs; a missing Standort gives null, which
        // isNotBlank treats like a blank address.
        String address = standort != null ? Uri.encode(standort.getFullAddress()) : null;
        if (StringUtils.isNotBlank(address) && context != null) {
            // The geo URI with 0,0 and a q query asks a map app to search for the address instead
            // of showing fixed coordinates.
            Uri geoLocation = Uri.parse("geo:0,0?q=" + address);
            mapIntent = new Intent(Intent.ACTION_VIEW, geoLocation);
            mapButtonsVisible.set(mapIntent.resolveActivity(context.getPackageManager()) != null);

            // Checked apart from the map intent, since a device can have a map viewer but no app
            // for this navigation URI.
            Uri navigationIntentUri = Uri.parse("google.navigation:q=" + address);
            navigateIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
            navigateButtonsVisible.set(navigateIntent.resolveActivity(context.getPackageManager()) != null);
        } else {
            mapButtonsVisible.set(false);
        }
    }

    //init

    @Override
    public void init() {
        // Without a card nothing is set, and every observable keeps its previous value.
        if (karteHolder.isNotEmpty()) {

            AuftragsKarte karte = karteHolder.getKarte();
            // The bindings are rebuilt on each init, so the commands and the result handler act on
            // the latest card.
            auftrag = QuaraliaBinding.create(context, karte.getQuaralia());
            dienstleistung = DienstleistungBinding.create(context, karte.getDienstleistung());

            preis.set(formatCurrency(auftrag.getPreis()));
            project.set(karte.getProjekt().getName());

            // Assumes the Quaralia always has a Standort, although updateMapButtons checks it
            // for null.
            standort.set(auftrag.getStandort().getFullDescription());

            populateContacts();

            slaGesamt.set(formatSla(auftrag.getSla()));
            // Visibility follows the text just set; a null or empty agent begin text hides the
            // agent line.
            slaAgent.set(auftrag.getSlaAgent().getBeginnText());
            slaAgentVisible.set(StringUtils.isNotEmpty(slaAgent.get()));
            termin.set(formatDate(auftrag.getTermin()));

            // Runs last because it reads the new auftrag binding.
            updateMapButtons();
        }
    }

    //event handling

    public void onZeichenAgentChanged(@Observes OnActivityResultEvent event) {

        // Only a successful result for the agent change request is handled; all other activity
        // results in this context are ignored.
        if (event.getResultCode() == Activity.RESULT_OK && event.getRequestCode() == TransitionMenuController.ZEICHEN_AGENT_CHANGE_REQUEST) {

            // The result intent carries a serialized Quaralia, but only its agent is copied into
            // the existing binding, so the rest of the card stays as loaded.
            Quaralia auftrag = (Quaralia) event.getData().getSerializableExtra("quaralia");
            this.auftrag.setZeichenAgent(auftrag.getZeichenAgent());
        }
    }

    //setter-injection

    public void setPhoneCallCallback(PhoneCallCallback phoneCallCallback) {

        this.phoneCallCallback = phoneCallCallback;
    }
}
