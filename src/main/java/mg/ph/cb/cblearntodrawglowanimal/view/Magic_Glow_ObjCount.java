/*
 * Builds a fixed table of 25 integer lists and hands back one of them, chosen by a numeric id
 * passed in as a string. Each call parses the id into the static intid, empties the shared
 * allCount, rebuilds all 25 lists in a fixed order, and returns the list at position intid. Within
 * every list, each 2 is followed by one 0 and each 3 by two 0s, so a list's entries always sum to
 * its length. The id and the table live in static fields, so the most recent call decides what
 * both hold.
 */
package mg.ph.cb.cblearntodrawglowanimal.view;

import android.util.Log;

import java.util.ArrayList;

/**
 * Has only static members and no instance state, so getStepCount is meant to be called on the
 * class itself.
 */
public class Magic_Glow_ObjCount {

    /**
     * Position in allCount that the last call returned; it keeps its value between calls and
     * starts at 0, so a call with a null id reuses the previous position.
     */
    public static int intid;

    /**
     * Outer list holding the 25 inner lists in the order getStepCount adds them; its contents are
     * replaced on every call rather than built once.
     */
    public static ArrayList<ArrayList<Integer>> allCount = new ArrayList<ArrayList<Integer>>();

    /**
     * Parses id, rebuilds allCount and returns allCount.get(intid); ids "0" to "24" are accepted,
     * and anything else makes get throw IndexOutOfBoundsException, while non-numeric text makes
     * parseInt throw NumberFormatException before the table is touched.
     */
    public static ArrayList<Integer> getStepCount(String id) {


        // A null id skips parsing, so the lookup uses whatever intid was left by an earlier call,
        // or 0 if none.
        if (id != null) {
            intid = Integer.parseInt(id);
            Log.e("intid", intid + "");
        }
        // Clearing first keeps the outer list at exactly 25 entries; without it each call would
        // append another 25 and the indexes would still point into the oldest copies.
        allCount.clear();

        // 21 entries: thirteen 1s, then 3,0,0, 1, 3,0,0, 1, which sum to 13 + 3 + 1 + 3 + 1 = 21;
        // it lands at index 2 of allCount.
        ArrayList<Integer> stepcount1 = new ArrayList<Integer>();
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        stepcount1.add(1);
        // A 3 is always followed by two 0s here, the same pairing every list keeps for 2 with one
        // 0.
        stepcount1.add(3);
        stepcount1.add(0);
        stepcount1.add(0);
        stepcount1.add(1);
        stepcount1.add(3);
        stepcount1.add(0);
        stepcount1.add(0);
        stepcount1.add(1);


        // Twenty 1s, so both its length and its sum are 20; it sits at index 3.
        ArrayList<Integer> stepcount2 = new ArrayList<Integer>();
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);
        stepcount2.add(1);


        // 26 entries in four groups, where every 2 is directly followed by a 0; placed at index 4.
        ArrayList<Integer> stepcount3 = new ArrayList<Integer>();
        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add( 2);
        stepcount3.add( 0);
        stepcount3.add( 1);
        stepcount3.add( 2);
        stepcount3.add( 0);

        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);

        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);
        stepcount3.add(1);

        // Three 2,0 pairs close this list, adding 6 to both its length and its sum.
        stepcount3.add( 2);
        stepcount3.add( 0);
        stepcount3.add( 2);
        stepcount3.add( 0);
        stepcount3.add( 2);
        stepcount3.add( 0);

        // Eighteen 1s with no 0s; index 5.
        ArrayList<Integer> stepcount4 = new ArrayList<Integer>();
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);
        stepcount4.add(1);

        // Seventeen 1s; index 6.
        ArrayList<Integer> stepcount5 = new ArrayList<Integer>();
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);
        stepcount5.add(1);


        // Seventeen 1s as well, identical in content to the previous list but a separate object;
        // index 7.
        ArrayList<Integer> stepcount6 = new ArrayList<Integer>();
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);
        stepcount6.add(1);

        // 15 entries made of 1s and three 2,0 pairs, in groups of 7, 5 and 3; index 8.
        ArrayList<Integer> stepcount7 = new ArrayList<Integer>();
        stepcount7.add(1);
        stepcount7.add(1);
        stepcount7.add(1);
        stepcount7.add(1);
        stepcount7.add(1);
        stepcount7.add(2);
        stepcount7.add(0);

        stepcount7.add(1);
        stepcount7.add(1);
        stepcount7.add(1);
        stepcount7.add(2);
        stepcount7.add(0);

        stepcount7.add(1);
        stepcount7.add(2);
        stepcount7.add(0);

        // 23 entries with two 2,0 pairs near the start and a run of eight 1s at the end; index 9.
        ArrayList<Integer> stepcount8 = new ArrayList<Integer>();
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(2);
        stepcount8.add(0);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(2);
        stepcount8.add(0);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        stepcount8.add(1);
        // Twenty 1s; index 10.
        ArrayList<Integer> stepcount9 = new ArrayList<Integer>();
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);
        stepcount9.add(1);


        // Longest list at 30 entries, mixing two 3,0,0 runs, several 2,0 pairs and single 1s; it
        // still sums to 30 and is placed at index 11.
        ArrayList<Integer> stepcount10 = new ArrayList<Integer>();
        stepcount10.add(1);
        stepcount10.add(1);
        stepcount10.add(1);
        stepcount10.add(1);
        stepcount10.add(3);
        stepcount10.add(0);

        stepcount10.add(0);
        stepcount10.add(1);
        stepcount10.add(3);
        stepcount10.add(0);

        stepcount10.add(0);
        stepcount10.add(2);
        stepcount10.add(0);
        stepcount10.add(1);

        stepcount10.add(2);
        stepcount10.add(0);
        stepcount10.add(1);
        stepcount10.add(2);
        stepcount10.add(0);
        stepcount10.add(1);
        stepcount10.add(2);
        stepcount10.add(0);
        stepcount10.add(1);
        stepcount10.add(1);
        stepcount10.add(2);

        stepcount10.add(0);
        stepcount10.add(2);

        stepcount10.add(0);
        stepcount10.add(1);
        stepcount10.add(1);

        // Fifteen 1s split over two groups; index 12.
        ArrayList<Integer> stepcount11 = new ArrayList<Integer>();
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);

        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);
        stepcount11.add(1);

        // 27 entries whose last part alternates 2,0 pairs with 1s: 11 + 2 + 3 + 2 + 2 + 1 + 2 + 1
        // + 1 + 2 gives a sum of 27; index 13.
        ArrayList<Integer> stepcount12 = new ArrayList<Integer>();
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(2);
        stepcount12.add(0);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add(1);
        stepcount12.add( 2);
        stepcount12.add( 0);
        stepcount12.add( 2);
        stepcount12.add( 0);
        stepcount12.add( 1);
        stepcount12.add( 2);
        stepcount12.add( 0);
        stepcount12.add( 1);
        stepcount12.add( 1);
        stepcount12.add( 2);
        stepcount12.add( 0);


        // 16 entries starting 1, 1, 2, 0, 2, 0 followed by ten 1s; index 14.
        ArrayList<Integer> stepcount13 = new ArrayList<Integer>();
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(2);
        stepcount13.add(0);
        stepcount13.add(2);
        stepcount13.add(0);
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(1);
        stepcount13.add(1);

        // 15 entries that end on a 3,0,0 run, so its final two positions are 0; index 15.
        ArrayList<Integer> stepcount14 = new ArrayList<Integer>();
        stepcount14.add(1);
        stepcount14.add( 1);
        stepcount14.add( 1);
        stepcount14.add( 1);
        stepcount14.add( 1);

        stepcount14.add(2);
        stepcount14.add(0);

        stepcount14.add(1);
        stepcount14.add(1);
        stepcount14.add(1);
        stepcount14.add(1);
        stepcount14.add( 1);

        stepcount14.add( 3);
        stepcount14.add( 0);
        stepcount14.add( 0);

        // 16 entries ending in 2,0, so its last position is 0; index 16.
        ArrayList<Integer> stepcount15 = new ArrayList<Integer>();
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(1);
        stepcount15.add(2);
        stepcount15.add(0);

        // Fifteen entries ending in 3,0,0; index 17.
        ArrayList<Integer> stepcount16 = new ArrayList<Integer>();
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(1);
        stepcount16.add(3);
        stepcount16.add(0);
        stepcount16.add(0);


        // Twelve 1s; although built seventeenth, it is added second and so is found at index 1.
        ArrayList<Integer> stepcount17 = new ArrayList<Integer>();
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        stepcount17.add(1);
        // 18 entries with a single 2,0 pair; added after stepcount16, so it takes index 18.
        ArrayList<Integer> stepcount18 = new ArrayList<Integer>();
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(2);
        stepcount18.add(0);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);
        stepcount18.add(1);

        // Seventeen 1s; index 19.
        ArrayList<Integer> stepcount19 = new ArrayList<Integer>();
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        stepcount19.add(1);
        // Twenty 1s; index 20.
        ArrayList<Integer> stepcount20 = new ArrayList<Integer>();
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);
        stepcount20.add(1);

        // Thirteen 1s; added first, so it is the list returned for id "0" and for a null id when
        // no earlier call has set intid.
        ArrayList<Integer> stepcount21 = new ArrayList<Integer>();
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);
        stepcount21.add(1);

        // 19 entries with two adjacent 2,0 pairs after five 1s; because stepcount21 was moved to
        // the front, this one takes index 21.
        ArrayList<Integer> stepcount22 = new ArrayList<Integer>();
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add( 2);
        stepcount22.add( 0);
        stepcount22.add( 2);
        stepcount22.add( 0);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        stepcount22.add(1);
        // 23 entries with one 2,0 pair after eight 1s; index 22.
        ArrayList<Integer> stepcount23 = new ArrayList<Integer>();
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(2);
        stepcount23.add(0);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        stepcount23.add(1);
        // 21 entries ending in 2,0, 1, 2,0, 2,0, so its final position is 0; index 23.
        ArrayList<Integer> stepcount24 = new ArrayList<Integer>();
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(1);
        stepcount24.add(2);
        stepcount24.add(0);
        stepcount24.add(1);
        stepcount24.add(2);
        stepcount24.add(0);
        stepcount24.add(2);
        stepcount24.add(0);
        // Sixteen 1s; added last, at index 24, the highest id the lookup accepts.
        ArrayList<Integer> stepcount25 = new ArrayList<Integer>();
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);
        stepcount25.add(1);

        // The add order, not the variable number, fixes each list's index: index 0 holds
        // stepcount21, index 1 stepcount17, indexes 2 to 17 hold stepcount1 to stepcount16, and
        // the rest follow below.
        allCount.add(stepcount21);
        allCount.add(stepcount17);
        allCount.add(stepcount1);
        allCount.add(stepcount2);
        allCount.add(stepcount3);
        allCount.add(stepcount4);
        allCount.add(stepcount5);
        allCount.add(stepcount6);
        allCount.add(stepcount7);
        allCount.add(stepcount8);
        allCount.add(stepcount9);
        allCount.add(stepcount10);
        allCount.add(stepcount11);
        allCount.add(stepcount12);
        allCount.add(stepcount13);
        allCount.add(stepcount14);
        allCount.add(stepcount15);
        allCount.add(stepcount16);

        // stepcount17 was already added above, so the numbering resumes at 18 here and gives
        // indexes 18 to 20.
        allCount.add(stepcount18);
        allCount.add(stepcount19);
        allCount.add(stepcount20);

        // stepcount21 was already placed at index 0, so stepcount22 to stepcount25 take indexes 21
        // to 24 and the total comes to 25.
        allCount.add(stepcount22);
        allCount.add(stepcount23);
        allCount.add(stepcount24);
        allCount.add(stepcount25);

        // Writes the table size, always 25 after the rebuild, to the error-level log.
        Log.e("allcount.size", allCount.size()  + "");
        // ArrayList's string form prints the chosen entries in brackets, such as [1, 1, 2, 0]; an
        // out-of-range intid already throws here, before the return.
        Log.e("allcount.add",  String.valueOf(allCount.get(intid)));

        // Returns the same list object stored in allCount, so changes a caller makes to it show up
        // in allCount until the next call clears and rebuilds the table.
        return allCount.get(intid);
    }

}
