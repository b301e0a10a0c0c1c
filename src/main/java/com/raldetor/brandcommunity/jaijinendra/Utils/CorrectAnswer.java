package com.raldetor.brandcommunity.jaijinendra.Utils;

/**
 * Yesterday's question as Gson reads it: answer is the correct option's letter, and getAnswer()
 * gives that option's text.
 */
public class CorrectAnswer {
    public int qid;
    public String que_desc, option_a, option_b, option_c, option_d, answer;

    public String getAnswer() {
        switch (answer.toUpperCase()) {
            case "A":
                return option_a;
            case "B":
                return option_b;
            case "C":
                return option_c;
            case "D":
                return option_d;
        }
        return "";
    }
}
