package de.psdev.formvalidations;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int formvalidations_empty = 2131755179;
        public static final int formvalidations_length_max = 2131755180;
        public static final int formvalidations_length_min = 2131755181;
        public static final int formvalidations_length_range = 2131755182;
        public static final int formvalidations_not_alphanumeric = 2131755183;
        public static final int formvalidations_not_email = 2131755184;
        public static final int formvalidations_not_positive_integer = 2131755186;
        public static final int formvalidations_numeric = 2131755187;
        public static final int formvalidations_not_in_range = 2131755185;

        private string() {
        }
    }

}
