/*
 * Binds a list of AllData multiple-choice questions to list rows with four radio options and
 * grades each pick as it is made. The constructor seeds the static per-question lists
 * selectedAnswers and selectedtest. getView then inflates a row, restores the checked option and
 * answer text from the AllData item, and attaches listeners. A checked option compares its label
 * with getAns(), updates the item, the static lists and the running results count, then calls
 * notifyDataSetChanged so getView redraws the row from the item. Because the lists are static,
 * building a new adapter resets them for every class that reads them.
 */
package com.lanlelia.bcs.bcs;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LiveExamAdapter extends ArrayAdapter<AllData> {
    private final Context context;
    /**
     * The caller's list, read and written in place: each AllData item keeps its chosen option,
     * feedback text and score, so that state outlives the row views rebuilt on every getView call.
     */
    private final List<AllData> values;
    /**
     * Static, one entry per question by position: "Not Attempted" until a pick, then "Correct" or
     * "Wrong"; other classes can read it without holding the adapter.
     */
    public static ArrayList<String> selectedAnswers;
    /**
     * Static credit per position, added to results on a correct pick and subtracted on a wrong
     * one, so results stays equal to the sum of these entries for this adapter's picks.
     */
    public static ArrayList<Integer> selectedtest;
    public int results = 0;


    public LiveExamAdapter(Context context, List<AllData> values) {
        super(context, R.layout.list_details_modeltest, values);
        this.context = context;
        this.values = values;

        selectedAnswers = new ArrayList<String>();
        selectedtest = new ArrayList<Integer>();
        // Each list gets exactly one slot per question, so the listeners' set(position, ...) calls
        // stay in range; an empty values list leaves both lists empty.
        for (int i = 0; i < values.size(); i++) {
            selectedAnswers.add("Not Attempted");

            selectedtest.add(0);
            results = 0;

        }
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so listeners from an
        // earlier row never act on this one; all visible state is rebuilt from the AllData item.
        View rowView = inflater.inflate(R.layout.list_details_modeltest, parent, false);
        final TextView question = rowView.findViewById(R.id.questions);
        final TextView answer = rowView.findViewById(R.id.ans);

        RadioGroup radioGroup = rowView.findViewById(R.id.radiogroup);
        final RadioButton optiona = rowView.findViewById(R.id.optiona);
        final RadioButton optionb = rowView.findViewById(R.id.optionb);
        final RadioButton optionc = rowView.findViewById(R.id.optionc);
        final RadioButton optiond = rowView.findViewById(R.id.optiond);


        // The answer line starts hidden, though its text and colour are still prepared below.
        answer.setVisibility(View.GONE);

        // position is zero-based, so the first question shows as "1. ".
        question.setText((position + 1) + ". " + values.get(position).getQues());
        answer.setText(values.get(position).getAns());

        optiona.setText(values.get(position).getOpt_one());
        optionb.setText(values.get(position).getOpt_two());
        optionc.setText(values.get(position).getOpt_three());
        optiond.setText(values.get(position).getOpt_four());


        // Restores the stored pick (1 to 4 for options a to d) before any listener is attached, so
        // these setChecked calls grade nothing. A value of -1 marks an unattempted question. Any
        // other value leaves every option unchecked and keeps the plain getAns() text set above.
        if (values.get(position).getSelectedAnswer() == 1) {
            answer.setText(values.get(position).getShowAnswer());
            optiona.setChecked(true);
        } else if (values.get(position).getSelectedAnswer() == 2) {
            answer.setText(values.get(position).getShowAnswer());
            optionb.setChecked(true);
        } else if (values.get(position).getSelectedAnswer() == 3) {
            answer.setText(values.get(position).getShowAnswer());
            optionc.setChecked(true);
        } else if (values.get(position).getSelectedAnswer() == 4) {
            answer.setText(values.get(position).getShowAnswer());
            optiond.setChecked(true);
        } else if (values.get(position).getSelectedAnswer() == -1) {
            answer.setText("Not Attempted !! ");
            answer.setTextColor(Color.parseColor("#FF0000"));
        }


        // Each option's listener runs the same steps with its own index from 1 to 4: it stores the
        // index, compares the option's label with getAns(), then scores the pick.
        optiona.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    values.get(position).setSelectedAnswer(1);
                    // String.equals needs the label to match the stored answer character for
                    // character, including case and spaces.
                    if (values.get(position).getAns().equals(optiona.getText().toString())) {
                        values.get(position).setShowAnswer("Correct " + values.get(position).getAns());
                        answer.setTextColor(Color.parseColor("#0000FF"));
                        selectedAnswers.set(position, "Correct");
                        // A later wrong pick takes this credit back, so a question counts once.
                        selectedtest.set(position, selectedtest.get(position)+1);
                        values.get(position).setResults(values.get(position).getResults() + 1);
                        // Example: with results at 3 and selectedtest[2] at 0, a correct pick on
                        // question 3 sets selectedtest[2] to 1 and results to 4; a later wrong
                        // pick on it subtracts that 1, bringing results back to 3.
                        results++;
                        // Redrawing runs getView again, which rebuilds the row from the item just
                        // updated.
                        LiveExamAdapter.this.notifyDataSetChanged();
                    } else {
                        // A wrong pick also takes back the credit of an earlier correct pick.
                        values.get(position).setShowAnswer("Wrong !! \n Correct Answer: " + values.get(position).getAns());
                        answer.setTextColor(Color.parseColor("#FF0000"));
                        selectedAnswers.set(position, "Wrong");
                        // Subtracting the stored credit rather than a fixed 1 keeps results right
                        // either way: a first wrong pick subtracts 0.
                        results -= selectedtest.get(position);
                        selectedtest.set(position, 0);
                        // The item's own score is cleared to match the zeroed credit slot.
                        values.get(position).setResults(0);
                        LiveExamAdapter.this.notifyDataSetChanged();

                    }
                } else {
                    // Reached when the group moves the check to another option; the button is
                    // already unchecked, so state and scores stay as they are.
                    optiona.setChecked(false);
                }
            }
        });

        // Same steps as option a, with index 2.
        optionb.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    values.get(position).setSelectedAnswer(2);
                    if (values.get(position).getAns().equals(optionb.getText().toString())) {
                        values.get(position).setShowAnswer("Correct " + values.get(position).getAns());
                        answer.setTextColor(Color.parseColor("#0000FF"));
                        selectedAnswers.set(position, "Correct");
                        selectedtest.set(position, selectedtest.get(position)+1);
                        values.get(position).setResults(values.get(position).getResults() + 1);
                        results++;
                        LiveExamAdapter.this.notifyDataSetChanged();
                    } else {
                        values.get(position).setShowAnswer("Wrong !! \n Correct Answer: " + values.get(position).getAns());
                        answer.setTextColor(Color.parseColor("#FF0000"));
                        selectedAnswers.set(position, "Wrong");
                        results -= selectedtest.get(position);
                        selectedtest.set(position, 0);
                        values.get(position).setResults(0);
                        LiveExamAdapter.this.notifyDataSetChanged();

                    }
                } else {
                    optionb.setChecked(false);
                }
            }
        });

        // Same steps as option a, with index 3.
        optionc.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    values.get(position).setSelectedAnswer(3);
                    if (values.get(position).getAns().equals(optionc.getText().toString())) {
                        values.get(position).setShowAnswer("Correct " + values.get(position).getAns());
                        answer.setTextColor(Color.parseColor("#0000FF"));
                        selectedAnswers.set(position, "Correct");
                        selectedtest.set(position, selectedtest.get(position)+1);
                        values.get(position).setResults(values.get(position).getResults() + 1);
                        results++;
                        LiveExamAdapter.this.notifyDataSetChanged();
                    } else {
                        values.get(position).setShowAnswer("Wrong !! \n Correct Answer: " + values.get(position).getAns());
                        answer.setTextColor(Color.parseColor("#FF0000"));
                        selectedAnswers.set(position, "Wrong");
                        results -= selectedtest.get(position);
                        selectedtest.set(position, 0);
                        values.get(position).setResults(0);
                        LiveExamAdapter.this.notifyDataSetChanged();

                    }
                } else {
                    optionc.setChecked(false);
                }
            }
        });

        // Same steps as option a, with index 4.
        optiond.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    values.get(position).setSelectedAnswer(4);
                    if (values.get(position).getAns().equals(optiond.getText().toString())) {
                        values.get(position).setShowAnswer("Correct " + values.get(position).getAns());
                        answer.setTextColor(Color.parseColor("#0000FF"));
                        selectedAnswers.set(position, "Correct");
                        selectedtest.set(position, selectedtest.get(position)+1);
                        values.get(position).setResults(values.get(position).getResults() + 1);
                        results++;
                        LiveExamAdapter.this.notifyDataSetChanged();
                    } else {
                        values.get(position).setShowAnswer("Wrong !! \n Correct Answer: " + values.get(position).getAns());
                        answer.setTextColor(Color.parseColor("#FF0000"));
                        selectedAnswers.set(position, "Wrong");
                        // Removes only this question's credit, leaving the other positions' counts
                        // in results.
                        results -= selectedtest.get(position);
                        selectedtest.set(position, 0);
                        values.get(position).setResults(0);
                        LiveExamAdapter.this.notifyDataSetChanged();

                    }
                } else {
                    optiond.setChecked(false);
                }
            }
        });

        // Each view carries its row position, so the click handlers read it back from the clicked
        // view itself.
        question.setTag(position);
        answer.setTag(position);
        optiona.setTag(position);
        optionb.setTag(position);
        optionc.setTag(position);
        optiond.setTag(position);

        // Forward clicks to the list so its item click listener fires
        optiona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs getView to have been called with a ListView parent; any other
                // ViewGroup throws ClassCastException here. The radio button still toggles before
                // this click handler runs, and the third argument passes 0 as the row id.
                int position = (Integer) v.getTag();
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the answer line are forwarded the same way.
                int position = (Integer) v.getTag();
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on the question text are forwarded the same way.
                int position = (Integer) v.getTag();
                ((ListView) parent).performItemClick(v, position, 0);
            }
        });
        // The returned row holds fresh listeners bound to this position.
        return rowView;
    }



}
