/*
 * Supplies the data for a two-level choice of K values. left() gives the first-level labels, and
 * right() gives, at the same index, the list of second-level labels offered for that entry. Both
 * have 26 entries, so an index chosen in one list can be used directly on the other. For the
 * thousand-valued entries, the paired list starts one step above the chosen value: index 3, "3K",
 * pairs with a list running from "4K" to "23K".
 */
package com.torvabex.top.utils;

import java.util.ArrayList;

public class PostMoney {
    /**
     * Returns a raw ArrayList of 26 new strings on each call; entries 3 to 20 step by 1K from 3K
     * to 20K, then jump to 25K, 35K, 50K, 70K and 100K.
     */
    public static ArrayList left() {
        ArrayList<String> data3 = new ArrayList<String>();
        data3.add("2021" );
        data3.add("2020" );
        data3.add("2019" );
        data3.add("3K" );
        data3.add("4K" );
        data3.add("5K" );
        data3.add("6K" );
        data3.add("7K" );
        data3.add("8K" );
        data3.add("9K" );
        data3.add("10K" );
        data3.add("11K" );
        data3.add("12K" );
        data3.add("13K" );
        data3.add("14K" );
        data3.add("15K" );
        data3.add("16K" );
        data3.add("17K" );
        data3.add("18K" );
        data3.add("19K" );
        data3.add("20K" );
        data3.add("25K" );
        data3.add("35K" );
        data3.add("50K" );
        data3.add("70K" );
        data3.add("100K" );
        return data3;
    }

    /**
     * Builds 26 lists in the same order as left(). The first and last each hold one text entry,
     * and each of the 24 in between holds 20 labels.
     */
    public static ArrayList<ArrayList<String>> right(){
        ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
        ArrayList<String> data4 = new ArrayList<String>();
        ArrayList<String> data5 = new ArrayList<String>();
        ArrayList<String> data6 = new ArrayList<String>();
        ArrayList<String> data7 = new ArrayList<String>();
        ArrayList<String> data8 = new ArrayList<String>();
        ArrayList<String> data9 = new ArrayList<String>();
        ArrayList<String> data10 = new ArrayList<String>();
        ArrayList<String> data11 = new ArrayList<String>();
        ArrayList<String> data12 = new ArrayList<String>();
        ArrayList<String> data13 = new ArrayList<String>();
        ArrayList<String> data14 = new ArrayList<String>();
        ArrayList<String> data15 = new ArrayList<String>();
        ArrayList<String> data16 = new ArrayList<String>();
        ArrayList<String> data17 = new ArrayList<String>();
        ArrayList<String> data18 = new ArrayList<String>();
        ArrayList<String> data19 = new ArrayList<String>();
        ArrayList<String> data20 = new ArrayList<String>();
        ArrayList<String> data21 = new ArrayList<String>();
        ArrayList<String> data22 = new ArrayList<String>();
        ArrayList<String> data23 = new ArrayList<String>();
        ArrayList<String> data24 = new ArrayList<String>();
        ArrayList<String> data25 = new ArrayList<String>();
        ArrayList<String> data26 = new ArrayList<String>();
        ArrayList<String> data27 = new ArrayList<String>();
        ArrayList<String> data28 = new ArrayList<String>();
        ArrayList<String> two = new ArrayList<String>();
        // The list paired with left()'s 100K entry holds a single label instead of a numeric
        // range.
        two.add("100K以上" );
        data4.add("面议" );
        // Each list gets 20 consecutive values from its own base: data5 runs from 2K to 21K and
        // data24 from 21K to 40K, and the last four start at 26K, 36K, 51K and 71K, one above the
        // 25K, 35K, 50K and 70K entries of left().
        for (int i = 0; i < 20; i++) {
            data5.add((i + 2) + "K" );
            data6.add((i + 3) + "K" );
            data7.add((i + 4) + "K" );
            data8.add((i + 5) + "K" );
            data9.add((i + 6) + "K" );
            data10.add((i + 7) + "K" );
            data11.add((i + 8) + "K" );
            data12.add((i + 9) + "K" );
            data13.add((i + 10) + "K" );
            data14.add((i + 11) + "K" );
            data15.add((i + 12) + "K" );
            data16.add((i + 13) + "K" );
            data17.add((i + 14) + "K" );
            data18.add((i + 15) + "K" );
            data19.add((i + 16) + "K" );
            data20.add((i + 17) + "K" );
            data21.add((i + 18) + "K" );
            data22.add((i + 19) + "K" );
            data23.add((i + 20) + "K" );
            data24.add((i + 21) + "K" );
            data25.add((i + 26) + "K" );
            data26.add((i + 36) + "K" );
            data27.add((i + 51) + "K" );
            data28.add((i + 71) + "K" );
        }
        // The adding order fixes the pairing with left(): data4 at index 0, data5 at 1, and so on
        // up to data28 at 24 and two at 25.
        options2Items.add(data4);
        options2Items.add(data5);
        options2Items.add(data6);
        options2Items.add(data7);
        options2Items.add(data8);
        options2Items.add(data9);
        options2Items.add(data10);
        options2Items.add(data11);
        options2Items.add(data12);
        options2Items.add(data13);
        options2Items.add(data14);
        options2Items.add(data15);
        options2Items.add(data16);
        options2Items.add(data17);
        options2Items.add(data18);
        options2Items.add(data19);
        options2Items.add(data20);
        options2Items.add(data21);
        options2Items.add(data22);
        options2Items.add(data23);
        options2Items.add(data24);
        options2Items.add(data25);
        options2Items.add(data26);
        options2Items.add(data27);
        options2Items.add(data28);
        options2Items.add(two);

        return options2Items;
    }

}
