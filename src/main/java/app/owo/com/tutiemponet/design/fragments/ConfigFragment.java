/*
 * Builds a settings screen where the user picks one of six interface languages and either Celsius
 * or Fahrenheit. onCreateView inflates the layout and stores the two heading labels, six language
 * labels and six language rows in fields. It fills in the text through chargeText and resets label
 * colours through chargeColor, then reads the stored language and unit from PreferencesUtils to
 * check a radio button and highlight one row. The radio group listener writes the chosen unit
 * back. Each row's click listener re-highlights the rows, applies and saves its LangEnum, and
 * reloads the visible strings.
 */
package app.owo.com.tutiemponet.design.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.owo.com.tutiemponet.R;
import app.owo.com.tutiemponet.design.activities.Activity;
import app.owo.com.tutiemponet.enums.DegressEnum;
import app.owo.com.tutiemponet.enums.LangEnum;
import app.owo.com.tutiemponet.utils.LanguageUtils;
import app.owo.com.tutiemponet.utils.PreferencesUtils;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConfigFragment extends Fragment {
    /**
     * Headings for the language section and the temperature section; chargeText rewrites them
     * after each language change so they follow the new language.
     */
    private TextView textViewIdioma;
    private TextView textViewTemperatura;

    /**
     * Labels inside the six language rows. chargeColor resets all of them to textInfo, and only
     * the label of the selected language is then recoloured to country_select.
     */
    private TextView textViewEspannol;
    private TextView textViewAleman;
    private TextView textViewIngles;
    private TextView textViewFrances;
    private TextView textViewItaliano;
    private TextView textViewPortugues;

    /**
     * Clickable rows, one per LangEnum value. Exactly one gets the gradient_medium background as
     * the selected row; the other five get colorPrimary.
     */
    private RelativeLayout relativeLayoutEspannol;
    private RelativeLayout relativeLayoutAleman;
    private RelativeLayout relativeLayoutIngles;
    private RelativeLayout relativeLayoutFrances;
    private RelativeLayout relativeLayoutItaliano;
    private RelativeLayout relativeLayoutPortugues;

    /**
     * Fragments need a public no-argument constructor because the framework re-creates them by
     * reflection when restoring state, so no arguments may be added here.
     */
    public ConfigFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ConfigFragment.
     */
    public static ConfigFragment newInstance() {
        // Sets no arguments bundle, so the fragment reads everything it shows from
        // PreferencesUtils when its view is created.
        ConfigFragment fragment = new ConfigFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates to the superclass. All view setup happens in onCreateView, because the
        // fields below refer to views that exist only after inflation.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs each time the view is created, for example on first display or when returning from
        // the back stack. Every call re-reads the stored preferences and re-registers all
        // listeners on the fresh views.
        View view;

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        view = inflater.inflate(R.layout.fragment_config, container, false);

        ((Activity) getActivity()).changeTitleBar(getString(R.string.config_title));

        // These fields must be assigned before chargeText and chargeColor run below. Both methods
        // dereference them and would throw NullPointerException if called earlier.
        this.textViewIdioma = (TextView) view.findViewById(R.id.textViewIdioma);
        this.textViewTemperatura = (TextView) view.findViewById(R.id.temperaturas);

        this.textViewAleman = (TextView) view.findViewById(R.id.textViewLangAleman);
        this.textViewEspannol = (TextView) view.findViewById(R.id.textViewLangEspannol);
        this.textViewFrances = (TextView) view.findViewById(R.id.textViewLangFrances);
        this.textViewItaliano = (TextView) view.findViewById(R.id.textViewLangItaliano);
        this.textViewIngles = (TextView) view.findViewById(R.id.textViewLangIngles);
        this.textViewPortugues = (TextView) view.findViewById(R.id.textViewLangPortugues);

        // The rows, not the labels, receive the click listeners, so a tap anywhere in a row
        // selects its language.
        this.relativeLayoutAleman = (RelativeLayout) view.findViewById(R.id.relativeLayoutAleman);
        this.relativeLayoutEspannol = (RelativeLayout) view.findViewById(R.id.relativeLayoutEspannol);
        this.relativeLayoutFrances = (RelativeLayout) view.findViewById(R.id.relativeLayoutFrances);
        this.relativeLayoutIngles = (RelativeLayout) view.findViewById(R.id.relativeLayoutIngles);
        this.relativeLayoutItaliano = (RelativeLayout) view.findViewById(R.id.relativeLayoutItaliano);
        this.relativeLayoutPortugues = (RelativeLayout) view.findViewById(R.id.relativeLayoutPortugues);

        // chargeText fills every label from string resources and refreshes the host's menu and
        // title bar. chargeColor then puts all six labels in the neutral textInfo colour, which
        // the language switch below relies on.
        this.chargeText();
        this.chargeColor();

        // Both buttons are looked up only to set their initial state. Later changes come through
        // the group's listener, which identifies the button by its view id.
        final RadioButton radioButtonC = (RadioButton) view.findViewById(R.id.radioButtonC);
        RadioButton radioButtonF = (RadioButton) view.findViewById(R.id.radioButtonF);

        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroupConfig);

        // Read once per view creation. Switching on an enum value that is null throws
        // NullPointerException, so both getters must return a non-null value here.
        final LangEnum langEnum = PreferencesUtils.getLang();
        DegressEnum degressEnum = PreferencesUtils.getDegress();

        // The buttons are checked before the group listener is registered at the next step. As a
        // result, this initial setChecked does not trigger the listener and does not write the
        // same unit back to preferences.
        switch (degressEnum) {
            case celsius:
                radioButtonC.setChecked(true);
                radioButtonF.setChecked(false);
                break;

            case fahrenheit:
                radioButtonC.setChecked(false);
                radioButtonF.setChecked(true);
                break;

            // Any other DegressEnum value leaves both buttons unchecked, and no unit is shown as
            // selected until the user taps one.
            default:
                break;
        }

        // Each time the checked button changes, the new unit is persisted right away. There is no
        // save step, and other screens see the change the next time they read
        // PreferencesUtils.getDegress.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Dispatches on the view id of the newly checked button, not on the button object.
                switch (checkedId) {
                    case R.id.radioButtonC:
                        PreferencesUtils.setDegress(DegressEnum.celsius);
                        break;

                    case R.id.radioButtonF:
                        PreferencesUtils.setDegress(DegressEnum.fahrenheit);
                        break;

                    // Any other id, including -1, which RadioGroup reports when its selection is
                    // cleared, leaves the stored unit unchanged.
                    default:
                        break;
                }
            }
        });

        // Shows the stored language as selected: its label turns country_select, its row turns
        // gradient_medium, and the other five rows get colorPrimary. For example, a stored DE
        // colours textViewAleman and relativeLayoutAleman, and the remaining five rows become
        // colorPrimary. chargeColor is not called here because it already ran above.
        switch (langEnum) {
            case ES:
                this.textViewEspannol.setTextColor(this.getResources().getColor(R.color.country_select));

                // Resources.getColor(int, Theme) exists only from API level 23 (M), so older
                // devices use the single-argument form. A null theme means the colour resolves
                // without theme attributes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                // Resetting the five non-selected rows keeps exactly one row looking selected,
                // whatever background the layout gave them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                break;

            // Same pattern for EN: the textViewIngles label and relativeLayoutIngles row are
            // highlighted, and every other row is reset.
            case EN:
                this.textViewIngles.setTextColor(this.getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                break;

            // Same pattern for PT, with textViewPortugues and relativeLayoutPortugues as the
            // highlighted pair.
            case PT:
                this.textViewPortugues.setTextColor(this.getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                break;

            // Same pattern for DE, with textViewAleman and relativeLayoutAleman as the highlighted
            // pair.
            case DE:
                this.textViewAleman.setTextColor(this.getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                break;

            // Same pattern for IT, with textViewItaliano and relativeLayoutItaliano as the
            // highlighted pair.
            case IT:
                this.textViewItaliano.setTextColor(this.getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                break;

            // Same pattern for FR, with textViewFrances and relativeLayoutFrances as the
            // highlighted pair.
            case FR:
                this.textViewFrances.setTextColor(this.getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    this.relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    this.relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                break;

            // Any other LangEnum value highlights no row. All labels keep textInfo, and the rows
            // keep the backgrounds set in the layout.
            default:
                break;
        }

        // Selecting a row repeats the initial highlighting for that row, then applies and stores
        // the language. Tapping the row that is already selected runs the same steps again.
        this.relativeLayoutEspannol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chargeColor runs first because the code below recolours only the tapped label.
                // Without it, the previously selected label would stay in country_select next to
                // the new one.
                chargeColor();
                textViewEspannol.setTextColor(getResources().getColor(R.color.country_select));

                // Row backgrounds are all reassigned: the tapped row gets gradient_medium and the
                // others get colorPrimary. This clears the highlight of whichever row was selected
                // before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                // The order is significant. LanguageUtils.changeLang runs before chargeText, so
                // the getString calls in chargeText re-read the resources after any language
                // change it makes. PreferencesUtils.setLang stores the choice so the next
                // onCreateView highlights this row.
                LangEnum lang = LangEnum.ES;
                LanguageUtils.changeLang(lang);
                PreferencesUtils.setLang(lang);
                chargeText();
            }
        });

        // Handler for the row that applies LangEnum.EN. It follows the same sequence as the ES
        // handler: reset the labels, highlight this row, reset the other rows, then change, store
        // and reload.
        this.relativeLayoutIngles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeColor();
                // Recoloured after chargeColor so that this is the only label in country_select.
                textViewIngles.setTextColor(getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                // Applying EN before chargeText means the headings, the six language names and the
                // title bar are all re-read after the switch.
                LangEnum lang = LangEnum.EN;
                LanguageUtils.changeLang(lang);
                PreferencesUtils.setLang(lang);
                chargeText();
            }
        });

        // Handler for the row that applies LangEnum.DE, with the same steps in the same order as
        // the other row handlers.
        this.relativeLayoutAleman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeColor();
                // Recoloured after chargeColor so that this is the only label in country_select.
                textViewAleman.setTextColor(getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                // setLang stores DE so that the highlight at the next view creation matches this
                // selection.
                LangEnum lang = LangEnum.DE;
                LanguageUtils.changeLang(lang);
                PreferencesUtils.setLang(lang);
                chargeText();
            }
        });

        // Handler for the row that applies LangEnum.FR, with the same steps in the same order as
        // the other row handlers.
        this.relativeLayoutFrances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeColor();
                // Recoloured after chargeColor so that this is the only label in country_select.
                textViewFrances.setTextColor(getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                // The stored FR value is the one the language switch in onCreateView reads the
                // next time this screen is built.
                LangEnum lang = LangEnum.FR;
                LanguageUtils.changeLang(lang);
                PreferencesUtils.setLang(lang);
                chargeText();
            }
        });

        // Handler for the row that applies LangEnum.IT, with the same steps in the same order as
        // the other row handlers.
        this.relativeLayoutItaliano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeColor();
                // Recoloured after chargeColor so that this is the only label in country_select.
                textViewItaliano.setTextColor(getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                // IT is applied, then stored, then the strings are reloaded, the same order as for
                // every other language.
                LangEnum lang = LangEnum.IT;
                LanguageUtils.changeLang(lang);
                PreferencesUtils.setLang(lang);
                chargeText();
            }
        });

        // Handler for the row that applies LangEnum.PT, with the same steps in the same order as
        // the other row handlers.
        this.relativeLayoutPortugues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargeColor();
                // Recoloured after chargeColor so that this is the only label in country_select.
                textViewPortugues.setTextColor(getResources().getColor(R.color.country_select));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.gradient_medium, null));
                } else {
                    relativeLayoutPortugues.setBackgroundColor(getResources().getColor(R.color.gradient_medium));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutAleman.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutEspannol.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutFrances.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutItaliano.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary, null));
                } else {
                    relativeLayoutIngles.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }

                // PT is applied, then stored, then the strings are reloaded, the same order as for
                // every other language.
                LangEnum lang = LangEnum.PT;
                LanguageUtils.changeLang(lang);
                PreferencesUtils.setLang(lang);
                chargeText();
            }
        });

        // The returned view carries all listeners registered above. Because the fields point into
        // this view, the listeners and helper methods act on the views currently on screen.
        return view;
    }

    /**
     * Puts all six language labels back to textInfo so the caller can mark a single one as
     * selected. It relies on getResources, so it may run only while the fragment is attached, as
     * it is in onCreateView and in the click handlers.
     */
    private void chargeColor() {
        // The single-argument getColor is used here on every API level, unlike the row
        // backgrounds, which branch on Build.VERSION.SDK_INT.
        this.textViewIngles.setTextColor(this.getResources().getColor(R.color.textInfo));
        this.textViewEspannol.setTextColor(this.getResources().getColor(R.color.textInfo));
        this.textViewFrances.setTextColor(this.getResources().getColor(R.color.textInfo));
        this.textViewPortugues.setTextColor(this.getResources().getColor(R.color.textInfo));

        this.textViewItaliano.setTextColor(this.getResources().getColor(R.color.textInfo));
        this.textViewAleman.setTextColor(this.getResources().getColor(R.color.textInfo));
    }

    /**
     * Re-reads every visible string from resources so the screen shows the current language
     * without being recreated. It is called once on view creation and after every language change.
     */
    private void chargeText() {
        // The headings are set in code rather than left to the layout so they can be refreshed
        // after a language change while this view is still displayed.
        this.textViewIdioma.setText(this.getString(R.string.idioma));
        this.textViewTemperatura.setText(this.getString(R.string.temperatura));

        // Each label gets its own resource id, so the language names are re-read along with the
        // headings.
        this.textViewEspannol.setText(this.getString(R.string.lang_es));
        this.textViewAleman.setText(this.getString(R.string.lang_de));
        this.textViewItaliano.setText(this.getString(R.string.lang_it));
        this.textViewPortugues.setText(this.getString(R.string.lang_pt));
        this.textViewFrances.setText(this.getString(R.string.lang_fr));
        this.textViewIngles.setText(this.getString(R.string.lang_en));

        ((Activity) getActivity()).changeTitleMenu();
        ((Activity) getActivity()).changeTitleBar(getString(R.string.config_title));
    }
}
