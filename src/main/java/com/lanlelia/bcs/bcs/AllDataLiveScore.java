package com.lanlelia.bcs.bcs;

/**
 * One score entry: a row of ownscore (this device's own scores) or of livescore (the score
 * server's table).
 */
public class AllDataLiveScore {
    private int transnumber;
    private String name, institute, mobile_no, email, send_date, img_data, img_path;
    private double score;
    private int position;

    /** A new score for one mobile number, as the exam screen stores it. */
    public AllDataLiveScore(String mobile_no, double score) {
        this.mobile_no = mobile_no;
        this.score = score;
    }

    public AllDataLiveScore(int transnumber, String name, String institute, String mobile_no,
                            String email, String send_date, String img_data, String img_path,
                            double score, int position) {
        this.transnumber = transnumber;
        this.name = name;
        this.institute = institute;
        this.mobile_no = mobile_no;
        this.email = email;
        this.send_date = send_date;
        this.img_data = img_data;
        this.img_path = img_path;
        this.score = score;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getInstitute() {
        return institute;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getEmail() {
        return email;
    }

    public String getSend_date() {
        return send_date;
    }

    public String getImg_data() {
        return img_data;
    }

    public String getImg_path() {
        return img_path;
    }

    public double getScore() {
        return score;
    }

    public int getPosition() {
        return position;
    }
}
