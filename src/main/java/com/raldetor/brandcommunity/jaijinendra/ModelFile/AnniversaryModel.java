package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * The same user row as BirthModel, listed for anniversaries and likes; getType() reads usrType.
 */
public class AnniversaryModel extends BirthModel {

    public AnniversaryModel(int birth_id, String name, String mob, String email, String city) {
        super(birth_id, name, mob, email, city);
    }

    public AnniversaryModel(int birth_id, String name, String names, String usrType, String mob, String email, String city) {
        super(birth_id, name, names, usrType, mob, email, city);
    }

    public String getType() {
        return getUsrType();
    }
}
