package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * An admin thought: the same ThoughtList entry as a member's thought.
 */
public class AdminThoughtModel extends ThoughtModel {

    public AdminThoughtModel(int thoughid, String thoughts, String date, String createdby) {
        super(thoughid, thoughts, date, createdby);
    }
}
