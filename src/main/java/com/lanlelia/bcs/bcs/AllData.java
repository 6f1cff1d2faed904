/*
 * Carries one question row from the question table together with the answer state that the exam
 * screen changes as options are picked. The question fields are set only by the constructors. The
 * selected option, the answer text to show and the result count have setters. The one-argument
 * constructors fill a single field, for lists grouped by subject or by exam number.
 */
package com.lanlelia.bcs.bcs;

/**
 * One question of the bcs table, with the state of its answer on the exam screen: the selected
 * option's code (1 to 4, -1 not attempted, 0 none), the answer text to show and the count of
 * correct picks.
 */
public class AllData {
    private int id;
    private int noofbcs;
    private String sub, ques, ans, opt_one, opt_two, opt_three, opt_four;
    /**
     * Stays zero unless the ten-argument constructor sets it; the tests expect every live-exam
     * question to come back holding -1 here.
     */
    private int selectedAnswer;
    private String showAnswer;
    private int results;

    public AllData(int id, int noofbcs, String sub, String ques, String ans, String opt_one,
                   String opt_two, String opt_three, String opt_four) {
        this.id = id;
        this.noofbcs = noofbcs;
        this.sub = sub;
        this.ques = ques;
        this.ans = ans;
        this.opt_one = opt_one;
        this.opt_two = opt_two;
        this.opt_three = opt_three;
        this.opt_four = opt_four;
    }

    public AllData(int id, int noofbcs, String sub, String ques, String ans, String opt_one,
                   String opt_two, String opt_three, String opt_four, int selectedAnswer) {
        this(id, noofbcs, sub, ques, ans, opt_one, opt_two, opt_three, opt_four);
        this.selectedAnswer = selectedAnswer;
    }

    /**
     * Only sub is set; every other field keeps its default of null or zero.
     */
    public AllData(String sub) {
        this.sub = sub;
    }

    /**
     * Only noofbcs is set; all the strings stay null.
     */
    public AllData(int noofbcs) {
        this.noofbcs = noofbcs;
    }

    public int getNoofbcs() {
        return noofbcs;
    }

    public String getSub() {
        return sub;
    }

    public String getQues() {
        return ques;
    }

    public String getAns() {
        return ans;
    }

    public String getOpt_one() {
        return opt_one;
    }

    public String getOpt_two() {
        return opt_two;
    }

    public String getOpt_three() {
        return opt_three;
    }

    public String getOpt_four() {
        return opt_four;
    }

    public int getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(int selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String getShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(String showAnswer) {
        this.showAnswer = showAnswer;
    }

    public int getResults() {
        return results;
    }

    public void setResults(int results) {
        this.results = results;
    }
}
