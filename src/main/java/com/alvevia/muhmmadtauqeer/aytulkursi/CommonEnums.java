/*
 * Maps the three dua pages between their pager position, an enum value and a display title.
 * Positions 0, 1 and 2 become Arabic, Urdu and English, and any other number falls back to Arabic.
 */
package com.alvevia.muhmmadtauqeer.aytulkursi;

public class CommonEnums {
    public enum CurrentFragmentEnum {
        eArabicFragment, eUrduFragment, eEnglishFragment;

        public static String getEnumTitle(CurrentFragmentEnum currentFragmentEnum) {
            switch (currentFragmentEnum) {
                case eArabicFragment:
                    return "Arabic";
                case eUrduFragment:
                    return "Urdu";
                case eEnglishFragment:
                    return "English";
                default:
                    return "Arabic";
            }
        }

        /**
         * The activity's page listener calls this with the selected index, so an out-of-range
         * index such as 5 or -1 yields eArabicFragment rather than failing.
         */
        public static CurrentFragmentEnum getCurrentEnum(int number) {
            switch (number) {
                case 0:
                    return eArabicFragment;
                case 1:
                    return eUrduFragment;
                case 2:
                    return eEnglishFragment;
                default:
                    return eArabicFragment;
            }
        }
    }

}
