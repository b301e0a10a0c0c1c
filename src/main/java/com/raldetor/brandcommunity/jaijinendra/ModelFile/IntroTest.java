package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * The rules notice read by Gson; only desc is used.
 */
public class IntroTest {
    public String desc;
}
