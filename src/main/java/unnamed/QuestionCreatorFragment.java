/*
 * Lets the user write a survey question, pick a channel, sub-channel, group and class for it from
 * cascading spinners, choose an answer type and optional answer options, then store it through
 * ProductDbHelper. Spinner choices flow through item listeners: picking a channel reloads
 * sub-channels, a sub-channel reloads groups, and a group reloads classes, each list read from the
 * database by the stored "PREF_DISTRCODE" preference. Each list gets a placeholder entry at index
 * 0, so spinner positions line up with list indices. onCreate must run before onCreateView and
 * onViewCreated, since it creates the option and question lists the views use and sets the
 * free-text default type. Saving validates the selections and text, writes one item, then clears
 * the form.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.SummaryQuestionsList;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;

public class QuestionCreatorFragment extends BaseFragment implements View.OnClickListener
{
    private static final String TAG = QuestionCreatorFragment.class.getSimpleName();
    private EditText questionText;
    private CustomerRecord outletDetail;
    RadioGroup ansTypeGroup;
    private LinearLayout answerLayout;
    LinearLayout parentLayout;
    private RadioButton radioType, freeTextType, checkBoxType, spinnerType;
    private EditText answerEditText;
    private CheckBox imgTypeCheck;
    private PreferenceManager sessionManager;
    private Spinner channelSpinner, groupSpinner, classSpinner;
    /**
     * Both hold resource strings: imgType is the yes or no text, and ansType is one of the
     * answer-type strings.
     */
    private String imgType, ansType;
    /**
     * The free-text answer-type string, cached in onCreate so reset and visibility checks can
     * compare against it.
     */
    private String freeTextAnsType;
    private RecyclerView answersList;
    /**
     * Answer options typed so far; the same list is handed to each AnswerOptionAdapter, so
     * clearing it empties the shown list too.
     */
    private ArrayList<String> answerOptions;
    private StringBuilder answersBuilder;
    private String answersJoined;
    /**
     * Items passed to saveProducts; resetForm clears it after every save, so each save call
     * carries only the new item.
     */
    private ArrayList<CreatorItem> questions;
    AnswerOptionAdapter answersAdapter;
    /**
     * Codes of the current spinner picks; they stay empty until an entry other than the
     * placeholder is picked.
     */
    private String channelCode = "", groupCode = "", classCode = "";
    private ArrayList<String> channelNames = new ArrayList<>();
    private ArrayList<String> classNames = new ArrayList<>();
    String outletCode;
    private List<String> groupNames = new ArrayList<>();
    private List<String> subChannelNames = new ArrayList<>();
    /**
     * Each list backs one spinner, with the placeholder at index 0, so a spinner position indexes
     * straight into its list.
     */
    private List<RetailerCategory> channels = new ArrayList<>(), groups = new ArrayList<>(), subChannels = new ArrayList<>(), classes = new ArrayList<>();
    private String areaCode = "", subChannelCode = "";
    private Spinner subChannelSpinner;
    private ProductDbHelper dataService;

    /**
     * Returns the form to its first-question state after a save; the chosen codes are not reset
     * here, and the channel spinner is rebuilt and set back to its placeholder.
     */
    private void resetForm()
    {
        questions.clear();
        answerOptions.clear();
        answersList.setVisibility(View.GONE);
        imgType = getString(R.string.no);
        // Back to the free-text default, as onCreate sets it for the first question.
        ansType = freeTextAnsType;
        questionText.setText("");
        radioType.setChecked(false);
        checkBoxType.setChecked(false);
        freeTextType.setChecked(false);
        spinnerType.setChecked(false);
        imgTypeCheck.setChecked(false);
        answersBuilder = null;
        loadChannels(0);
        answerLayout.setVisibility(View.GONE);
    }

    /**
     * Maps the checked button's position within the group, not its id, to a type: 0 radio, 1 check
     * box, 2 free text, 3 spinner. Any other index, such as -1 when no button is found, leaves
     * ansType unchanged, though the answer area is still updated.
     */
    private void onAnsTypeChanged(RadioGroup group, int checkedId)
    {
        View radioButton = ansTypeGroup.findViewById(checkedId);
        int index = ansTypeGroup.indexOfChild(radioButton);
        switch(index)
        {
        case 0:
            ansType = getResources().getString(R.string.ansType_Radio);
            break;
        case 1:
            ansType = getResources().getString(R.string.ansType_CheckBox);
            break;
        case 2:
            ansType = freeTextAnsType;
            break;
        case 3:
            ansType = getResources().getString(R.string.ansType_Spinner);
            break;
        }
        updateAnswerVisibility(ansType);
    }

    /**
     * Joins the options with commas, so ["Yes", "No"] gives "Yes,No" and no options give "". It
     * then checks channel, sub-channel, group, class and question text in that order; only the
     * first failure is shown, and nothing is stored.
     */
    private void saveQuestion(View view)
    {
        answersBuilder = new StringBuilder();
        SalesHelper.getInstance().logVerbose("listItems", "----" + answerOptions.size());

        String delim = "";

        for(String s : answerOptions)
        {
            answersBuilder.append(delim).append(s);
            delim = ",";
        }
        answersJoined = answersBuilder.toString();
        SalesHelper.getInstance().logVerbose("answers", "----" + answersJoined);
        String question = questionText.getText().toString();

        // The spinner checks compare the shown text with each placeholder string, so they match
        // only while the placeholder entry is selected.
        if(channelSpinner.getSelectedItem().toString().equals(getString(R.string.choose_channel)))
        {
            MessageUtils.showMessage(getSFAFragmentActivity(), parentLayout, getString(R.string.select_channel), Snackbar.LENGTH_SHORT);
        }
        else if(subChannelSpinner.getSelectedItem().toString().equals(getString(R.string.choose_subChannel)))
        {
            MessageUtils.showMessage(getSFAFragmentActivity(), parentLayout, getString(R.string.select_sub_channel), Snackbar.LENGTH_SHORT);
        }
        else if(groupSpinner.getSelectedItem().toString().equals(getString(R.string.choose_group)))
        {
            MessageUtils.showMessage(getSFAFragmentActivity(), parentLayout, getString(R.string.select_group), Snackbar.LENGTH_SHORT);
        }
        else if(classSpinner.getSelectedItem().toString().equals(getString(R.string.choose_Class)))
        {
            MessageUtils.showMessage(getSFAFragmentActivity(), parentLayout, getString(R.string.select_class), Snackbar.LENGTH_SHORT);
        }
        else if(question.equalsIgnoreCase(""))
        {
            MessageUtils.showMessage(getSFAFragmentActivity(), parentLayout, getResources().getString(R.string.kindly_enter_question), Snackbar.LENGTH_SHORT);
        }
        else
        {
            SalesHelper.getInstance().logVerbose("answers", "----" + answersJoined);
            CreatorItem item = new CreatorItem();
            item.setQuestionText(questionText.getText().toString());
            item.setAnsType(ansType);
            item.setAns(answersJoined);
            item.setImgType(imgType);
            // The creator code is the fixed "c001" and the upload flag starts as "N" for every
            // item created here.
            item.setCreatorCode("c001");
            item.setChannelCode(channelCode);
            item.setGroupCode(groupCode);
            item.setClassCode(classCode);
            item.setSubChannelCode(subChannelCode);
            item.setUpload("N");
            questions.add(item);
            // The form is cleared only after the list has been handed to the database helper.
            dataService.saveProducts(questions);
            resetForm();
            Toast.makeText(getSFAFragmentActivity(), getResources().getString(R.string.saveddetails), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds the channel spinner from the database and selects the given position; a null result
     * is treated as an empty list, so the spinner still shows the placeholder.
     */
    private void loadChannels(int position)
    {
        channelNames.clear();
        channels = dataService.loadChannels(sessionManager.getString("PREF_DISTRCODE"));
        RetailerCategory defaultChannel = new RetailerCategory();
        defaultChannel.setStrChannelName(getString(R.string.choose_channel));
        defaultChannel.setStrChannelCode("");
        if(channels == null)
        {
            channels = new ArrayList<>();
        }
        // The placeholder carries an empty code, so its index 0 lines up with the first spinner
        // position that the listeners treat as no choice.
        channels.add(0, defaultChannel);
        for(int i = 0; i < channels.size(); i++)
        {
            channelNames.add(channels.get(i).getStrChannelName());
        }
        ArrayAdapter<String> channelAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, channelNames);
        channelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        channelSpinner.setAdapter(channelAdapter);
        channelSpinner.setSelection(position);
    }

    /**
     * Fills the channel list first, then links each spinner to the next one down. Only a channel
     * pick at position 0 clears the lower lists. A placeholder pick on any other spinner changes
     * nothing, so its earlier code stays in place.
     */
    private void setupSpinners()
    {
        loadChannels(0);
        channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(position != 0)
                {
                    channelCode = channels.get(position).getStrChannelCode();
                    loadSubChannels(channelCode);
                }
                else
                {
                    // Empty keys reload each lower list for no parent; this still adds its
                    // placeholder, so the lower spinners show at least that entry.
                    loadSubChannels("");
                    loadGroups("", "");
                    loadClasses("", "", "");
                }
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        subChannelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(position != 0)
                {
                    // The selected code feeds the group query together with the channel code
                    // already kept from the channel spinner.
                    subChannelCode = subChannels.get(position).getStrSubChannelCode();
                    loadGroups(channelCode, subChannelCode);
                    groupSpinner.setClickable(true);
                }
            }

            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(position != 0)
                {
                    groupCode = groups.get(position).getStrGroupCode();
                    loadClasses(channelCode, subChannelCode, groupCode);
                    groupSpinner.setClickable(true);
                }
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(position != 0)
                {
                    classCode = classes.get(position).getStrClassCode();
                }
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    /**
     * The first argument is the channel code passed on by the group and channel handlers. Classes
     * are fetched for the distributor, channel, sub-channel and group, then a placeholder with
     * code "0" is put at the front.
     */
    private void loadClasses(String areaCode, String subChannelCode, String groupCode)
    {
        classNames.clear();
        classes = dataService.loadRecordsByFourKeysB(sessionManager.getString("PREF_DISTRCODE"), areaCode, subChannelCode, groupCode);
        RetailerCategory classChannel = new RetailerCategory();
        classChannel.setStrClassName(getString(R.string.choose_Class));
        classChannel.setStrClassCode("0");
        if(classes == null)
        {
            classes = new ArrayList<>();
        }
        classes.add(0, classChannel);

        for(int i = 0; i < classes.size(); i++)
        {
            classNames.add(classes.get(i).getStrClassName());
        }
        ArrayAdapter<String> classAdapter =
            new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, classNames);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(classAdapter);
        // Preselects the class matching the outlet's class code; the loop does not stop at a
        // match, so the last matching entry wins.
        for(int i = 0; i < classes.size(); i++)
        {
            if(classes.get(i).getStrClassCode().equalsIgnoreCase(outletDetail.getClassCode()))
            {
                classSpinner.setSelection(i);

            }
        }
    }

    /**
     * Loads groups for the channel and sub-channel, then preselects the one matching the outlet's
     * group code and loads its classes. Matching trims both sides and ignores case, so " G1"
     * matches "g1".
     */
    private void loadGroups(String channelCode, String subChannelCode)
    {
        groupNames.clear();
        groups = dataService.loadGroupsByChannel(sessionManager.getString("PREF_DISTRCODE"), channelCode, subChannelCode);
        RetailerCategory groupChannel = new RetailerCategory();
        groupChannel.setStrGroupName(getString(R.string.choose_group));
        groupChannel.setStrGroupCode("0");
        if(groups == null)
        {
            groups = new ArrayList<>();
        }
        groups.add(0, groupChannel);

        for(int i = 0; i < groups.size(); i++)
        {
            groupNames.add(groups.get(i).getStrGroupName());
        }
        ArrayAdapter<String> groupAdapter =
            new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, groupNames);
        groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(groupAdapter);
        for(int i = 0; i < groups.size(); i++)
        {
            SalesHelper.getInstance().logInfo(TAG, "loadExistingOutletDetail: " + i + " |" + groups.get(i)
                .getStrChannelCode()
                .trim() + " | " + outletDetail.getChannelCode());
            if(groups.get(i).getStrGroupCode().trim().equalsIgnoreCase(outletDetail.getGroupCode().trim()))
            {
                groupSpinner.setSelection(i);
                // Passes the channelCode and subChannelCode parameters.
                loadClasses(channelCode, subChannelCode, groups.get(i).getStrGroupCode());
            }
        }
    }

    /**
     * Loads sub-channels for the channel, then preselects the one matching the outlet's
     * sub-channel code and cascades into groups for it. Matching trims both sides and ignores
     * case.
     */
    private void loadSubChannels(String channelCode)
    {
        subChannelNames.clear();
        subChannels = dataService.loadSubChannelsByChannel(sessionManager.getString("PREF_DISTRCODE"), channelCode);
        RetailerCategory subChannel = new RetailerCategory();
        subChannel.setStrSubChannelName(getString(R.string.choose_subChannel));
        subChannel.setStrSubChannelCode("0");
        if(subChannels == null)
        {
            subChannels = new ArrayList<>();
        }
        // With the placeholder code "0", an outlet sub-channel code of "0" would also match the
        // placeholder and start a group load.
        subChannels.add(0, subChannel);
        for(int i = 0; i < subChannels.size(); i++)
        {
            subChannelNames.add(subChannels.get(i).getStrSubChannelName());
        }
        ArrayAdapter<String> subChannelAdapter =
            new ArrayAdapter<>(getSFAFragmentActivity(), R.layout.spinner_list_item, subChannelNames);
        subChannelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subChannelSpinner.setAdapter(subChannelAdapter);
        for(int i = 0; i < subChannels.size(); i++)
        {
            if(subChannels.get(i).getStrSubChannelCode().trim().equalsIgnoreCase(outletDetail.getSubChannelCode()
                .trim()))
            {
                subChannelSpinner.setSelection(i);
                // Passes the channelCode parameter and the matched sub-channel's code.
                loadGroups(channelCode, subChannels.get(i).getStrSubChannelCode());
            }
        }
    }

    /**
     * Shows the option entry area only for answer types that take listed options, that is radio,
     * check box and spinner.
     */
    void updateAnswerVisibility(String type)
    {
        // Null, empty or free-text types hide the option entry.
        if(type == null || type.equalsIgnoreCase("") || type.equalsIgnoreCase(freeTextAnsType))
        {
            answerLayout.setVisibility(View.GONE);
        }
        else
        {
            answerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onClick(View v)
    {
        switch(v.getId())
        {
        // Keeps imgType in step with the check box after each tap, using the yes or no resource
        // text.
        case R.id.chkImgType:
            if(imgTypeCheck.isChecked())
            {
                imgType = getString(R.string.yes);
            }
            else
            {
                imgType = getString(R.string.no);
            }
            break;
        // Adds the typed option and clears the field; empty text shows a message instead and adds
        // nothing. A new adapter is set over the same list on each add.
        case R.id.text_add:
            if(!answerEditText.getText().toString().isEmpty())
            {
                answersList.setVisibility(View.VISIBLE);
                answerOptions.add(answerEditText.getText().toString());
                answersAdapter = new AnswerOptionAdapter(answerOptions);
                answersList.setAdapter(answersAdapter);
                answerEditText.setText("");
            }
            else
            {
                MessageUtils.showMessage(getSFAFragmentActivity(), parentLayout, getString(R.string.enter_option_value), Snackbar.LENGTH_SHORT);
            }
            break;
        }
    }

    /**
     * Sets the free-text type and the no image flag as defaults, gets the database and preference
     * singletons, and loads the outlet record when an outlet code was set before creation.
     */
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ansType = freeTextAnsType = getResources().getString(R.string.ansType_Freetext); // default
        imgType = getResources().getString(R.string.no);
        dataService = ProductDbHelper.getInstance(getActivity());
        sessionManager = PreferenceManager.getInstance();
        ((MainActivity)getSFAFragmentActivity()).onFragmentCreated();
        if(outletCode != null && !outletCode.isEmpty())
        {
            outletDetail = new CustomerRecord();
            outletDetail = dataService.loadSchemeOutlet(outletCode);
        }
        answerOptions = new ArrayList<>();
        questions = new ArrayList<>();
    }

    /**
     * Replaces whatever menu is already there with the main menu, showing the question-list item
     * and hiding the login item.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem Item = menu.findItem(R.id.listqus);
        MenuItem Item1 = menu.findItem(R.id.action_login);
        Item1.setVisible(false);
        Item.setVisible(true);
    }

    /**
     * Binds the layout's views and wires the listeners. The option list shows the shared
     * answerOptions list, radio-group changes go to onAnsTypeChanged, and the submit button goes
     * to saveQuestion.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_activity_creator, container, false);
        channelSpinner = (Spinner)rootView.findViewById(R.id.channel_spinner);
        TextView addTxt = (TextView)rootView.findViewById(R.id.text_add);
        questionText = (EditText)rootView.findViewById(R.id.edtQusTxt);
        Button btnSubmit = (Button)rootView.findViewById(R.id.btnSubmit);
        questionText = (EditText)rootView.findViewById(R.id.edtQusTxt);
        imgTypeCheck = (CheckBox)rootView.findViewById(R.id.chkImgType);
        ansTypeGroup = (RadioGroup)rootView.findViewById(R.id.ansGroupType);
        answerLayout = (LinearLayout)rootView.findViewById(R.id.linearLayoutAnstxt);
        answerEditText = (EditText)rootView.findViewById(R.id.ans_edit_text);
        radioType = (RadioButton)rootView.findViewById(R.id.ansRadioType);
        freeTextType = (RadioButton)rootView.findViewById(R.id.ansfreeTexttype);
        checkBoxType = (RadioButton)rootView.findViewById(R.id.ansChkbxtype);
        spinnerType = (RadioButton)rootView.findViewById(R.id.ansspinnerType);
        subChannelSpinner = (Spinner)rootView.findViewById(R.id.spinner_sub_channel_newretailer);
        groupSpinner = (Spinner)rootView.findViewById(R.id.spinner_group_newretailer);
        classSpinner = (Spinner)rootView.findViewById(R.id.spinner_class_newretailer);
        answersList = (RecyclerView)rootView.findViewById(R.id.recyclerviewAns);
        parentLayout = (LinearLayout)rootView.findViewById(R.id.activityCreateParentLayout);
        imgTypeCheck.setOnClickListener(this);
        addTxt.setOnClickListener(this);
        answersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        answersAdapter = new AnswerOptionAdapter(answerOptions);
        answersList.setAdapter(answersAdapter);
        ansTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onAnsTypeChanged(group, checkedId));
        btnSubmit.setOnClickListener(view -> saveQuestion(view));
        return rootView;
    }

    /**
     * Opens the question summary screen with the current channel code under "chnlCode", which is
     * empty if no channel was picked; the super call still supplies the return value.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.listqus)
        {
            Intent i = new Intent(getActivity(), SummaryQuestionsList.class);
            i.putExtra("chnlCode", channelCode);

            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The spinners are wired before any outlet check; the load methods the listeners call read
     * outletDetail, so when no outlet was loaded it gets a blank record with empty sub-channel and
     * group codes.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount("6-5");
        setupSpinners();
        if(outletDetail == null)
        {
            outletDetail = new CustomerRecord();
            outletDetail.setSubChannelCode("");
            outletDetail.setGroupCode("");
        }
    }
}
