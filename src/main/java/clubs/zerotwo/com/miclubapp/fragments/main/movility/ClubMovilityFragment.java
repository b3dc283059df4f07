/*
 * Shows a server-defined mobility questionnaire as a dynamic form, hides or shows each question
 * from the answers given to its parent questions, then validates and posts the answers. init
 * starts getConfig in the background. getConfig takes the movility preselected in
 * MovilityModuleContext, or else getMovilityField fetches the list and uses its first entry.
 * repaintFields and paintFields then rebuild the views of the visible fields on the UI thread.
 * Radio and checkbox changes call getDataFieldsAndRepaint, which copies on-screen values into the
 * field objects before rebuilding, because paintChild decides visibility from those stored values.
 * movility, fieldsAdded and mResultViews are shared by all these steps, and sendButton validates
 * fieldsAdded before setAnswerMovility posts them.
 */
package clubs.zerotwo.com.miclubapp.fragments.main.movility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.movility.ClubMovilityHistoryActivity_;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin;
import clubs.zerotwo.com.miclubapp.fragments.main.ClubBaseFragment;
import clubs.zerotwo.com.miclubapp.localnotifications.LocalNotificationManager;
import clubs.zerotwo.com.miclubapp.managers.LabelManager;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubFieldType;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalField;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalParent;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubConditionalValue;
import clubs.zerotwo.com.miclubapp.wrappers.movility.ClubMovility;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityConfig;
import clubs.zerotwo.com.miclubapp.wrappers.movility.MovilityModuleContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EFragment(R.layout.fragment_club_movility)
public class ClubMovilityFragment extends ClubBaseFragment {

    /**
     * Set in onAttach from the host activity; used only by callHome.
     */
    private OnFragmentInteractionListener mListener;

    @ViewById
    RelativeLayout parentLayout;

    @ViewById
    View mServiceProgressView;

    @Bean
    ClubServiceClient service;

    @ViewById
    LinearLayout parentFieldsLayout;

    @ViewById
    View sendButton;

    @ViewById
    Button showHistory;

    @ViewById
    TextView title;

    /**
     * Loaded by getConfig; stays null if loading fails, and repaintFields then leaves the history
     * button as it is.
     */
    MovilityConfig config;
    /**
     * The questionnaire on screen, either preselected or the first one returned by the server; its
     * fields list is the master list for paintFields, childField and paintChild.
     */
    ClubMovility movility;
    /**
     * Input views of the current render, rebuilt on every paintFields and searched by
     * getFieldViewById through each view's tag, which holds the field id.
     */
    List<View> mResultViews;
    ClubMember member;
    MovilityModuleContext movilityModuleContext;

    /**
     * Fields that passed paintChild and produced a view on the last render, in movility.fields
     * order; these are the only fields validated, read back and posted, and they are the same
     * objects held in movility.fields.
     */
    public List<ClubConditionalField> fieldsAdded;

    /**
     * Value sent as the "action" parameter when posting answers.
     */
    String serverActionSetDiagnosic = "setrespuestamovilidad";

    /**
     * Text of the confirmation shown before sending; set in init.
     */
    String sendFirstMessage;

    @Override
    protected void init() {
        super.init();
        // Points the inherited parentClubLayout and mProgressView at this layout's own container
        // and progress view.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;

        setupClubInfo();

        // Default confirm text, replaced below when the label manager has a non-empty
        // "Movilidad"/"ConfirmMessage" label.
        sendFirstMessage = getString(R.string.confirm_answer);

        String moduleLabelConfirm = LabelManager.getInstance().getStringKey(getActivity(), "Movilidad", "ConfirmMessage");

        if(!TextUtils.isEmpty(moduleLabelConfirm)){
            sendFirstMessage = moduleLabelConfirm;
        }
        // A null member makes getMovilityField and setAnswerMovility return early, so no
        // questionnaire is loaded or sent.
        member = mContext.getMemberInfo(null);
        movilityModuleContext = MovilityModuleContext.getInstance();
        // Runs on a background thread, so init returns before any network call finishes.
        getUIMovilityField();
    }

    @Background
    public void getUIMovilityField(){
        getConfig();
    }

    @Background
    public void getConfig() {
        // The fragment may already be detached when this background task starts; stop before
        // touching the service or the UI.
        if (getActivity() == null) {
            return;
        }
        if (!isAdded())
            return;
        showProgressDialog(true);
        try {
            // I/O, timeout and server-data failures leave config unchanged and loading goes on, so
            // the form can still be built without it.
            config = service.getConfigMovility();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException | ClubServiceClient.ServerDataException e) {
        }
        showProgressDialog(false);
        // A movility chosen elsewhere is painted directly with no list request; otherwise the list
        // is fetched from the server.
        if (movilityModuleContext.getMovilitySelected() != null){
            movility = movilityModuleContext.getMovilitySelected();
            repaintFields();
        }else {
            getMovilityField();
        }
    }

    @Click
    public void showHistory() {
        Intent intent = new Intent(getActivity(), ClubMovilityHistoryActivity_.class);

        // The history screen gets the questionnaire id only when one is loaded; otherwise the
        // intent has no "idPoll" extra.
        if (movility != null)
            intent.putExtra("idPoll", movility.id);

        startActivity(intent);
    }

    @Background
    public void getMovilityField() {
        if (getActivity() == null) {
            return;
        }
        if (member == null) {
            return;
        }

        showProgressDialog(true);

        try {
            // Only the first questionnaire in the returned list is used; an empty or null list
            // leaves movility unchanged.
            List<ClubMovility> movilities = service.getMovility();
            if (movilities != null && movilities.size() > 0) {
                movility = movilities.get(0);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }

        showProgressDialog(false);

        // Called even after a failure so the history button still reflects config; repaintFields
        // stops on its own if movility is null.
        repaintFields();
    }

    @UiThread
    public void repaintFields() {
        // Runs on the UI thread after background work, when the fragment may already be detached.
        if (!isAdded())
            return;

        // The history button is set up before the movility check, so it is configured even when no
        // questionnaire loaded.
        if (config != null) {
            showHistory.setVisibility(Utils.checkShowServiceField(config.allowShowHistory) ? View.VISIBLE : View.GONE);
            showHistory.setText(Utils.getStringText(getString(R.string.show_history), config.labelShowHistory));
        }

        if (movility == null) {
            return;
        }

        if (!TextUtils.isEmpty(movility.name)) {
            title.setText(movility.name);
        }

        paintFields();
    }

    public void paintFields() {
        if (parentFieldsLayout != null) {
            // Discards the previous views; any typed text survives only if it was copied into the
            // fields first, as getDataFieldsAndRepaint does.
            parentFieldsLayout.removeAllViews();
        }

        // A new list is needed because createView appends each input view to it and
        // getFieldViewById must not find views from the discarded render.
        mResultViews = new ArrayList<>();
        List<ClubConditionalField> fieldsToAdd = new ArrayList<>();

        // Fields are checked in list order; a field whose type createView does not handle yields
        // null and is left out of fieldsAdded, so it is never validated or posted.
        for (ClubConditionalField field : movility.fields) {
            if (paintChild(field)) {
                View fieldView = createView(field);
                if (fieldView != null) {
                    parentFieldsLayout.addView(fieldView);
                    fieldsToAdd.add(field);
                }
            }
        }

        // Clears answers of fields that are now hidden and records the newly visible set.
        removeAnswerPrevFields(fieldsToAdd);
    }

    // A field without parents is always shown; otherwise some visible parent must have the
    // required option (or all of the comma-separated options) selected.
    private boolean paintChild(ClubConditionalField field) {
        // Fields with no parents or an empty parents list need no check.
        if (field.parents == null || field.parents.size() == 0) {
            return true;
        }

        // Parent ids not found in movility.fields are skipped. A found parent that is itself
        // hidden returns false at once, even if a later parent would match. The first parent that
        // matches returns true, so parents combine as OR.
        for (ClubConditionalParent parent : field.parents) {
            ClubConditionalField fieldChild = childField(parent.id);
            if (fieldChild != null) {
                // Recursion makes visibility cascade: a child of a hidden field is hidden too,
                // whatever answer the hidden field still holds.
                if (!paintChild(fieldChild)) {
                    return false;
                }
                List<ClubConditionalValue> values = fieldChild.valueSelected;
                String[] idsValues = null;
                // A comma in idOptionAnswer means every listed id is required. Example: "3,5"
                // needs selected answers with idAnswer 3 and 5 both present, while "3" is met by
                // any one selected answer with idAnswer 3.
                if (parent.idOptionAnswer.contains(",")) {
                    idsValues = parent.idOptionAnswer.split(",");
                }
                // A parent with nothing selected never matches, so the loop moves on to the next
                // parent.
                if (values != null && values.size() > 0) {
                    if (idsValues == null) {
                        for (ClubConditionalValue value : values) {
                            if (value.idAnswer.equals(parent.idOptionAnswer)) {
                                return true;
                            }
                        }
                    } else {
                        boolean allIdsContains = true;
                        for (int i = 0; i < idsValues.length; i++) {
                            boolean contains = false;
                            for (ClubConditionalValue value : values) {
                                if (idsValues[i].equals(value.idAnswer)) {
                                    contains = true;
                                    break;
                                }
                            }
                            if (!contains) {
                                allIdsContains = false;
                                break;
                            }
                        }
                        if (allIdsContains) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private ClubConditionalField childField(String id) {
        // Linear search over all fields by id; returns the first match, or null when no field has
        // that id.
        for (ClubConditionalField field : movility.fields) {
            if (field.id.equals(id)) {
                return field;
            }
        }

        return null;
    }

    private void removeAnswerPrevFields(List<ClubConditionalField> fieldsToAdd) {
        // Only answers of fields that were shown last time and are missing now are reset. This
        // stops a hidden field from keeping an answer that would show its own children or be
        // counted later.
        if (fieldsAdded != null && fieldsToAdd != null) {
            for (ClubConditionalField fieldAdded : fieldsAdded) {
                boolean fieldExists = false;
                for (ClubConditionalField fieldAdd : fieldsToAdd) {
                    if (fieldAdded.id.equals(fieldAdd.id)) {
                        fieldExists = true;
                    }
                }
                if (!fieldExists) {
                    fieldAdded.valueSelected = null;
                    fieldAdded.valueSelectedString = "";
                }
            }
        }
        // Rebuilt from scratch, so fieldsAdded always mirrors the current render exactly.
        fieldsAdded = new ArrayList<>();
        fieldsAdded.addAll(fieldsToAdd);
    }

    @Click
    public void sendButton() {
        // Validation reads the current values into the fields as a side effect, so the answers
        // that get posted are the ones on screen when the confirmation appears.
        if (checkFields(true)) {
            showMessageTwoButton(sendFirstMessage, R.string.dialog_ok, R.string.dialog_cancel, new AlertMessageDialogFragmentListener() {
                @Override
                public void doButtonPositive() {
                    setAnswerMovility();
                }

                @Override
                public void doButtonNegative() {

                }
            });
        }
    }

    private void getDataFieldsAndRepaint() {
        // Null until the first paintFields has run; there are then no views to read.
        if (fieldsAdded == null) {
            return;
        }

        for (int i = 0; i < fieldsAdded.size(); i++) {
            // validate is false so reading values here never raises the empty-field toast while
            // the user is still answering.
            checkAndGetField(fieldsAdded.get(i), false);
        }

        // Repainting recomputes visibility from the values just read and restores each field's
        // answer into its new view.
        paintFields();
    }

    private boolean checkFields(boolean validate) {
        if (fieldsAdded == null) {
            // With nothing painted yet, sending is refused.
            return false;
        }

        boolean correctFields = true;

        for (int i = 0; i < fieldsAdded.size(); i++) {
            if (!checkAndGetField(fieldsAdded.get(i), validate)) {
                correctFields = false;
                // Stops at the first failing field, so only one empty-field toast is shown per
                // attempt.
                break;
            }
        }

        return correctFields;
    }

    private boolean checkAndGetField(final ClubConditionalField field, boolean validate) {
        boolean correctField = true;

        EditViewSFUIDisplayThin editView = null;

        // Text-like fields read their text into valueSelectedString and clear any error shown on
        // the input.
        if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())
                || field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {

            // Date, time and title fields have no view that getFieldViewById can match, so nothing
            // is read for them here; date and time values are written directly by their picker
            // callbacks.
            editView = (EditViewSFUIDisplayThin) getFieldViewById(field.id);
            if (editView != null) {
                editView.setError(null);
                field.valueSelectedString = editView.getText().toString();
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
            RadioGroup radioGroup = (RadioGroup) getFieldViewById(field.id);
            if (radioGroup != null) {
                // Radio button ids were set to their index in field.values by createView, so the
                // checked id selects the value directly. Example: the third option checked gives
                // id 2 and values.get(2). With nothing checked the id is -1, no index matches,
                // valueSelected ends empty and valueSelectedString keeps its earlier content.
                int idItem = radioGroup.getCheckedRadioButtonId();
                field.valueSelected = new ArrayList<>();
                for (int i = 0; i < field.values.size(); i++) {
                    if (i == idItem) {
                        ClubConditionalValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        field.valueSelectedString = value.name;
                        break;
                    }
                }
            }
        }

        if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
            LinearLayout checkBoxLayout = (LinearLayout) getFieldViewById(field.id);
            if (checkBoxLayout != null) {
                field.valueSelected = new ArrayList<>();
                String valueString = "";

                // Checkboxes were added in values order, so child index i matches values.get(i).
                // The labels of checked boxes are joined with commas. Example: "A" and "C" checked
                // gives "A,C".
                for (int i = 0; i < checkBoxLayout.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) checkBoxLayout.getChildAt(i);
                    if (checkBox.isChecked()) {
                        ClubConditionalValue value = field.values.get(i);
                        field.valueSelected.add(value);
                        if (!TextUtils.isEmpty(valueString)) {
                            valueString += ",";
                        }
                        valueString += checkBox.getText().toString();
                    }
                }

                field.valueSelectedString = valueString;

            }
        }

        // Title fields carry no answer and are never required; a required field fails only when
        // validating and its answer text is empty.
        if (!field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())
                && validate
                && field.isRequired() && TextUtils.isEmpty(field.valueSelectedString)) {
            showToastMesagge(getString(R.string.empty_field) + " " + field.name);
            correctField = false;
        }

        return correctField;
    }

    private View createView(final ClubConditionalField field) {

        // Every branch inflates with a null root and returns the row layout for paintFields to
        // add, while the input view inside it goes into mResultViews.
        LayoutInflater inflater = getActivity().getLayoutInflater();

        if (inflater != null) {
            if (field.type.equalsIgnoreCase(ClubFieldType.TITLE.toString())) {
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_title_bg_cell, null);
                setColor(baseLayout);

                TextView textView = (TextView) baseLayout.findViewById(R.id.title);
                textView.setText(field.name);
                // The title text view has no tag and is not one of the types getFieldViewById
                // matches, so it is never looked up later.
                mResultViews.add(textView);

                return baseLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXT.toString())) {
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(baseLayout);

                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) baseLayout.findViewById(R.id.editText);
                // The field id is set as the tag so getFieldViewById can find this input again
                // when values are read.
                editText.setTag(field.id);

                final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) baseLayout.findViewById(R.id.textView);
                textView.setText(field.name);

                // Restores the stored answer after a repaint; otherwise the rebuilt input would be
                // empty.
                if (!TextUtils.isEmpty(field.valueSelectedString)){
                    editText.setText(field.valueSelectedString);
                }

                mResultViews.add(editText);

                return baseLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TEXTAREA.toString())) {
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_textarea_cell, null);
                setColor(baseLayout);

                final EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) baseLayout.findViewById(R.id.editText);
                editText.setTag(field.id);

                final TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) baseLayout.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString)){
                    editText.setText(field.valueSelectedString);
                }

                mResultViews.add(editText);

                return baseLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.NUMBER.toString())) {
                // Number and email fields reuse the plain text row and differ only in the keyboard
                // input type.
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(baseLayout);

                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) baseLayout.findViewById(R.id.editText);
                editText.setTag(field.id);
                // Allows digits, a decimal point and a sign.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) baseLayout.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString)){
                    editText.setText(field.valueSelectedString);
                }

                mResultViews.add(editText);

                return baseLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.EMAIL.toString())) {
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_text_cell, null);
                setColor(baseLayout);

                EditViewSFUIDisplayThin editText = (EditViewSFUIDisplayThin) baseLayout.findViewById(R.id.editText);
                editText.setTag(field.id);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                TextViewSFUIDisplayThin textView = (TextViewSFUIDisplayThin) baseLayout.findViewById(R.id.textView);
                textView.setText(field.name);

                if (!TextUtils.isEmpty(field.valueSelectedString)){
                    editText.setText(field.valueSelectedString);
                }

                mResultViews.add(editText);

                return baseLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.DATE.toString())) {
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(baseLayout);

                TextView textName = (TextView) baseLayout.findViewById(R.id.name);
                textName.setText(field.name);

                Button addButton = (Button) baseLayout.findViewById(R.id.sendButton);

                final TextView text = (TextView) baseLayout.findViewById(R.id.textView);

                // A date chosen earlier is shown again through the value_selected format string.
                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                }

                addButton.setTag(field.id);
                addButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen date is written straight into the field and its label. No
                        // repaint follows, because no other field's visibility is computed from a
                        // date answer's text.
                        showTimePickerDialog(new DateDialogFragmentListener() {
                            @Override
                            public void onDateSelected(int year, int month, int day) {
                                // The time picker branch below follows the same pattern, writing
                                // its formatted hour and minute into the field.
                                field.valueSelectedString = getStringDateFormat(year, month, day);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });

                mResultViews.add(addButton);
                return baseLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.TIME.toString())) {
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_button, null);
                setColor(baseLayout);

                TextView textName = (TextView) baseLayout.findViewById(R.id.name);
                textName.setText(field.name);

                Button addButton = (Button) baseLayout.findViewById(R.id.sendButton);

                final TextView text = (TextView) baseLayout.findViewById(R.id.textView);

                if (!TextUtils.isEmpty(field.valueSelectedString)) {
                    text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                }

                addButton.setTag(field.id);
                addButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showHourPickerDialog(new TimeDialogFragmentListener() {
                            @Override
                            public void onHourSelected(int hour, int minute) {
                                field.valueSelectedString = getStringHourFormat(hour, minute);
                                text.setText(String.format(getString(R.string.value_selected), field.valueSelectedString));
                            }
                        });
                    }
                });

                mResultViews.add(addButton);
                return baseLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.SELECT.toString()) || field.type.equalsIgnoreCase(ClubFieldType.RADIO.toString())) {
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_single_choice_cell, null);
                setColor(baseLayout);
                RadioGroup myRadioGroup = (RadioGroup) baseLayout.findViewById(R.id.myRadioGroup);

                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubConditionalValue value = field.values.get(i);
                        RadioButton radioButton = new RadioButton(getActivity());
                        radioButton.setText(value.name);
                        // The radio button id is its index in field.values; checkAndGetField
                        // depends on this to map the checked id back to a value.
                        radioButton.setId(i);
                        myRadioGroup.addView(radioButton);

                        // Buttons whose idAnswer appears in valueSelected are checked again after
                        // a repaint.
                        if (field.valueSelected != null) {
                            for(ClubConditionalValue valueSelected : field.valueSelected){
                                if (valueSelected.idAnswer.equals(field.values.get(i).idAnswer)) {
                                    radioButton.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                }

                // The listener is attached only after the restored buttons are checked, so
                // building the group does not start a read-and-repaint cycle.
                myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Any new choice can show or hide dependent fields, so all values are read
                        // and the form is rebuilt.
                        getDataFieldsAndRepaint();
                    }
                });

                TextView textName = (TextView) baseLayout.findViewById(R.id.name);
                textName.setText(field.name);

                myRadioGroup.setTag(field.id);

                mResultViews.add(myRadioGroup);
                return baseLayout;
            } else if (field.type.equalsIgnoreCase(ClubFieldType.CHECKBOX.toString())) {
                RelativeLayout baseLayout = (RelativeLayout) inflater.inflate(R.layout.item_poll_multiple_choice_cell, null);
                setColor(baseLayout);

                LinearLayout myCheckGroup = (LinearLayout) baseLayout.findViewById(R.id.myCheckGroup);

                if (field.values != null) {
                    for (int i = 0; i < field.values.size(); i++) {
                        ClubConditionalValue value = field.values.get(i);
                        CheckBox checkBox = new CheckBox(getActivity());
                        // A click listener fires only for user taps, not for the setChecked calls
                        // below, so restoring state does not repaint.
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDataFieldsAndRepaint();
                            }
                        });

                        if (field.valueSelected != null) {
                            for(ClubConditionalValue valueSelected : field.valueSelected){
                                if (valueSelected.idAnswer.equals(field.values.get(i).idAnswer)) {
                                    checkBox.setChecked(true);
                                    break;
                                }
                            }
                        }

                        checkBox.setText(value.name);
                        // Ids follow the index in field.values, the same mapping checkAndGetField
                        // uses through child position.
                        checkBox.setId(i);
                        myCheckGroup.addView(checkBox);
                    }
                }

                TextView textName = (TextView) baseLayout.findViewById(R.id.name);
                textName.setText(field.name);
                myCheckGroup.setTag(field.id);

                mResultViews.add(myCheckGroup);
                return baseLayout;
            }
        }
        // Reached for any unhandled field type, or if no inflater is available; paintFields then
        // skips the field.
        return null;
    }

    /**
     * Returns the first registered input whose tag equals the field id, as an EditView, RadioGroup
     * or LinearLayout, and the caller casts it to the type it expects. Null means no such view was
     * painted.
     */
    public Object getFieldViewById(String idField) {
        if (mResultViews != null) {
            for (int i = 0; i < mResultViews.size(); i++) {
                Object view = mResultViews.get(i);
                if (view instanceof EditViewSFUIDisplayThin && ((EditViewSFUIDisplayThin) view).getTag().equals(idField)) {
                    return view;
                }
                if (view instanceof RadioGroup && ((RadioGroup) view).getTag().equals(idField)) {
                    return view;
                }
                if (view instanceof LinearLayout && ((LinearLayout) view).getTag().equals(idField)) {
                    return view;
                }
            }
        }

        return null;
    }

    public ClubMovilityFragment() {
    }

    /**
     * Returns the AndroidAnnotations-generated subclass with an empty argument bundle; the layout
     * and injected views exist only through that subclass.
     */
    public static ClubMovilityFragment_ newInstance() {
        ClubMovilityFragment_ fragment = new ClubMovilityFragment_();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Background
    public void setAnswerMovility() {
        // Without member data there is no user id to send, so nothing is posted.
        if (member == null) {
            return;
        }

        showProgressDialog(true);

        try {
            // The form post carries the action, the questionnaire id, the user id under the key
            // given by mContext, and the answers as a bracketed list.
            MultiValueMap<String, String> postParams = new LinkedMultiValueMap<>();
            postParams.add("action", serverActionSetDiagnosic);
            postParams.add("IDMovilidad", movility.id);
            postParams.add(mContext.getKeyParamWSUserId(), member.idMember);
            postParams.add("Respuestas", getValuesForm());

            ClubServerResponse response = service.sendPostAction(getActivity(), postParams);
            // On success, local notifications are refreshed and the screen closes with the server
            // message. A response with a false status only hides the progress view and leaves the
            // form open.
            if (response != null && response.status) {
                LocalNotificationManager.getInstance().getLocalNotifications(getActivity(), false);
                goBackNavigation(response.message);
            }

        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            // A server-data error also ends the flow, using the exception text as the message.
            goBackNavigation(e.getMessage());
        }
        showProgressDialog(false);
    }

    private void goBackNavigation(String message) {
        // A questionnaire opened as a preselection closes its activity without showing the
        // message; otherwise the message is shown and OK returns home.
        if (movilityModuleContext.getMovilitySelected() != null){
            OnBackParentFragmentPressed();
        }else {
            showMessageAndGoHome(message);
        }
    }

    private void showMessageAndGoHome(String message){
        showMessageOneButton(message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
            @Override
            public void doButtonPositive() {
                callHome(true);
            }

            @Override
            public void doButtonNegative() {

            }
        });
    }

    public String getValuesForm() {
        // Nothing painted gives an empty list.
        if (fieldsAdded == null) {
            return "[]";
        }

        String valuesForm = "[";

        for (ClubConditionalField field : fieldsAdded) {
            // A comma goes before every entry except the first. Example: two visible fields give
            // "[" + first post + "," + second post + "]".
            if (!valuesForm.equals("[")) {
                valuesForm += ",";
            }
            valuesForm += field.getMovilityPost();
        }

        valuesForm += "]";

        return valuesForm;
    }

    /**
     * Asks the host activity, through the listener set in onAttach, to go to the home screen.
     */
    public void callHome(boolean isOnBackPressed) {
        if (mListener != null) {
            mListener.onCallHome(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the listener; any other host fails at attach time.
        if (activity instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void OnBackParentFragmentPressed(){
        if (movilityModuleContext != null){
            // Clearing the selection makes the next open of this screen fetch the list from the
            // server instead of reusing this questionnaire.
            movilityModuleContext.cleanMovilitySelected();
            onBackActionFromActivity();
        }
    }

    private void onBackActionFromActivity() {
        // Closes the host activity that holds this fragment.
        getActivity().finish();
    }

    public interface OnFragmentInteractionListener {
        void onCallHome(boolean isOnBackPressed);
    }
}
