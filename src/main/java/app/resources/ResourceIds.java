/*
 * Holds fixed data as public static final fields only: a long series of named small int constants,
 * then int arrays of large values after the attr marker. The class has no methods and no instance
 * state, so callers read the fields directly. The named ints come in several runs that each climb
 * by one and then restart, so the same value recurs under different names and a value alone does
 * not identify a constant. The arrays are created once when the class is initialized, and every
 * reader shares those same instances.
 */
package app.resources;

/**
 * Declared final and holding only static members, so nothing can extend it; no constructor is
 * declared, so the implicit public no-argument one still exists.
 */
public final class ResourceIds {

    /**
     * idxA through idxH hold 4 to 11, one step per letter, while idxM through idxZ restart at 0
     * and reach 13, so the two runs overlap: idxA and idxQ are both 4. These are compile-time
     * constants, so the compiler copies their values into each class that reads them, and a
     * changed value reaches that class only after it is recompiled.
     */
    public static final int idxA = 4;
    /**
     * The suffix-0 values climb by one from idxA0 at 18 to idxT0 at 37, then idxU0 jumps to 39,
     * leaving 38 without a suffix-0 name, and idxV0 and idxW0 follow at 40 and 41.
     */
    public static final int idxA0 = 18;
    /**
     * idxA2 to idxD2 hold 13 to 16 and extend the run from idxLoN2 at 0 to idxLoZ2 at 12; idxE2
     * and idxF2 then jump to 19 and 20, so no suffix-2 name here holds 17 or 18.
     */
    public static final int idxA2 = 13;
    /**
     * idxA3 and idxB3 hold 1 and 2, and idxD3 to idxF3 restart at 0, 1 and 2, so idxA3 equals
     * idxE3 and idxB3 equals idxF3.
     */
    public static final int idxA3 = 1;
    /**
     * Suffix-5 values chain across groups: idxLoT5 at 0 through idxLoZ5 at 6, then idxA5 at 7
     * through idxD5 at 10, after which idxE5 skips to 12 and idxF5 to 14.
     */
    public static final int idxA5 = 7;
    /**
     * idxA6 at 43 continues the suffix-6 run that starts at idxLoA6 17 and keeps climbing by one
     * per letter to idxL6 at 54.
     */
    public static final int idxA6 = 43;

    /**
     * idxB shares the value 5 with idxR, so a switch using both as case labels would not compile,
     * because Java requires constant case labels to be distinct.
     */
    public static final int idxB = 5;
    public static final int idxB0 = 19;
    public static final int idxB2 = 14;
    public static final int idxB3 = 2;
    /**
     * idxB4 through idxI4 count 0 to 7, one per letter; idxS4 to idxZ4 repeat the same 0 to 7, so
     * idxB4 equals idxS4 and idxI4 equals idxZ4.
     */
    public static final int idxB4 = 0;
    public static final int idxB5 = 8;
    public static final int idxB6 = 44;

    public static final int idxC = 6;
    public static final int idxC0 = 20;
    /**
     * idxC1 and idxD1 hold 0 and 1, and the same pair recurs for idxI1 and idxJ1, with idxG1 also
     * 0; the suffix-1 names form several short runs that each start at 0.
     */
    public static final int idxC1 = 0;
    public static final int idxC2 = 15;
    public static final int idxC4 = 1;
    public static final int idxC5 = 9;
    public static final int idxC6 = 45;

    public static final int idxD = 7;
    public static final int idxD0 = 21;
    public static final int idxD1 = 1;
    public static final int idxD2 = 16;
    /**
     * idxD3 restarts the suffix-3 values at 0 right after idxB3 at 2, so the count does not carry
     * on from the A and B entries.
     */
    public static final int idxD3 = 0;
    public static final int idxD4 = 2;
    public static final int idxD5 = 10;
    public static final int idxD6 = 46;

    public static final int idxE = 8;
    public static final int idxE0 = 22;
    /**
     * idxE2 at 19 is three above idxD2 at 16, so code that steps from one suffix-2 name to the
     * next by adding one breaks here.
     */
    public static final int idxE2 = 19;
    public static final int idxE3 = 1;
    public static final int idxE4 = 3;
    public static final int idxE5 = 12;
    public static final int idxE6 = 47;

    public static final int idxF = 9;
    public static final int idxF0 = 23;
    public static final int idxF2 = 20;
    public static final int idxF3 = 2;
    public static final int idxF4 = 4;
    public static final int idxF5 = 14;
    public static final int idxF6 = 48;

    public static final int idxG = 10;
    public static final int idxG0 = 24;
    public static final int idxG1 = 0;
    public static final int idxG4 = 5;
    public static final int idxG6 = 49;

    public static final int idxH = 11;
    public static final int idxH0 = 25;
    /**
     * idxH2 restarts the suffix-2 values at 0; with idxI2 at 1, idxJ2 at 2 and idxL2 back at 1,
     * the values 1 and 2 each appear twice among neighbouring letters.
     */
    public static final int idxH2 = 0;
    public static final int idxH4 = 6;
    /**
     * idxH5 is 0 and so is idxJ5 two groups later; the run that idxJ5 starts climbs by one through
     * idxK5 at 1 up to idxZ5 at 16, so idxQ5 at 7 collides with idxA5.
     */
    public static final int idxH5 = 0;
    public static final int idxH6 = 50;

    public static final int idxI0 = 26;
    public static final int idxI1 = 0;
    public static final int idxI2 = 1;
    public static final int idxI3 = 0;
    public static final int idxI4 = 7;
    public static final int idxI6 = 51;

    public static final int idxJ0 = 27;
    public static final int idxJ1 = 1;
    public static final int idxJ2 = 2;
    public static final int idxJ3 = 1;
    public static final int idxJ5 = 0;
    public static final int idxJ6 = 52;

    public static final int idxK0 = 28;
    public static final int idxK3 = 2;
    public static final int idxK5 = 1;
    public static final int idxK6 = 53;

    public static final int idxL0 = 29;
    public static final int idxL2 = 1;
    public static final int idxL5 = 2;
    public static final int idxL6 = 54;

    public static final int idxM = 0;
    public static final int idxM0 = 30;
    public static final int idxM2 = 2;
    public static final int idxM5 = 3;
    /**
     * idxM6 is 57, so the suffix-6 run jumps from idxL6 at 54 over 55 and 56 and then climbs again
     * by one per letter to idxT6 at 64.
     */
    public static final int idxM6 = 57;

    public static final int idxN = 1;
    public static final int idxN0 = 31;
    public static final int idxN1 = 0;
    public static final int idxN2 = 3;
    public static final int idxN5 = 4;
    public static final int idxN6 = 58;

    public static final int idxO = 2;
    public static final int idxO0 = 32;
    public static final int idxO1 = 1;
    public static final int idxO2 = 4;
    public static final int idxO5 = 5;
    public static final int idxO6 = 59;

    public static final int idxP = 3;
    public static final int idxP0 = 33;
    public static final int idxP1 = 2;
    public static final int idxP2 = 6;
    public static final int idxP5 = 6;
    public static final int idxP6 = 60;

    public static final int idxQ = 4;
    public static final int idxQ0 = 34;
    public static final int idxQ2 = 7;
    public static final int idxQ5 = 7;
    public static final int idxQ6 = 61;

    public static final int idxR = 5;
    public static final int idxR0 = 35;
    public static final int idxR2 = 8;
    public static final int idxR5 = 8;
    public static final int idxR6 = 62;

    public static final int idxS = 6;
    public static final int idxS0 = 36;
    public static final int idxS2 = 9;
    public static final int idxS4 = 0;
    public static final int idxS5 = 9;
    public static final int idxS6 = 63;

    public static final int idxT = 7;
    public static final int idxT0 = 37;
    public static final int idxT4 = 1;
    public static final int idxT5 = 10;
    public static final int idxT6 = 64;

    public static final int idxU = 8;
    public static final int idxU0 = 39;
    public static final int idxU2 = 0;
    public static final int idxU4 = 2;
    public static final int idxU5 = 11;

    public static final int idxV = 9;
    public static final int idxV0 = 40;
    public static final int idxV2 = 1;
    public static final int idxV4 = 3;
    public static final int idxV5 = 12;
    /**
     * idxV6 to idxX6 restart the suffix-6 values at 0, 1 and 2, far below the 17 to 64 run, so
     * idxV6 does not follow on from idxT6 at 64.
     */
    public static final int idxV6 = 0;

    public static final int idxW = 10;
    public static final int idxW0 = 41;
    public static final int idxW2 = 2;
    public static final int idxW4 = 4;
    public static final int idxW5 = 13;
    public static final int idxW6 = 1;

    public static final int idxX = 11;
    public static final int idxX2 = 3;
    public static final int idxX4 = 5;
    public static final int idxX5 = 14;
    public static final int idxX6 = 2;

    public static final int idxY = 12;
    /**
     * idxY0 and idxZ0 drop back to 0 and 1, the same values as idxLoI0 and idxLoJ0.
     */
    public static final int idxY0 = 0;
    public static final int idxY2 = 4;
    public static final int idxY4 = 6;
    public static final int idxY5 = 15;

    public static final int idxZ = 13;
    public static final int idxZ0 = 1;
    public static final int idxZ2 = 5;
    public static final int idxZ4 = 7;
    public static final int idxZ5 = 16;

    /**
     * idxLoA0 to idxLoD0 hold 14 to 17, directly below idxA0 at 18, so together with the
     * capital-letter run they form one climb from 14 to 37; idxLoW0 and idxLoX0 later reuse 14 and
     * 15.
     */
    public static final int idxLoA0 = 14;
    /**
     * idxLoA1 to idxLoE1 hold 2 to 6; the lower suffix-1 values 0 and 1 go to idxLoH1 and idxLoI1,
     * and again to idxLoK1 and idxLoL1, with idxLoM1 back at 2.
     */
    public static final int idxLoA1 = 2;
    /**
     * idxLoA3 to idxLoD3 hold 6 to 9, and idxLoM3 and idxLoN3 resume at 10 and 11, while idxLoF3
     * to idxLoL3 count 0 to 6, so idxLoL3 and idxLoA3 share 6.
     */
    public static final int idxLoA3 = 6;
    /**
     * idxLoA5 to idxLoR5 rise by one per letter from 8 to 25, overlapping idxB5 at 8 through idxD5
     * at 10 and idxR5 at 8 through idxZ5 at 16.
     */
    public static final int idxLoA5 = 8;
    /**
     * idxLoA6 at 17 is the lowest value of the long suffix-6 run; each later Lo group adds one, so
     * idxLoZ6 is 17 + 25 = 42 and idxA6 follows at 43.
     */
    public static final int idxLoA6 = 17;

    public static final int idxLoB0 = 15;
    public static final int idxLoB1 = 3;
    public static final int idxLoB3 = 7;
    public static final int idxLoB5 = 9;
    public static final int idxLoB6 = 18;

    public static final int idxLoC0 = 16;
    public static final int idxLoC1 = 4;
    public static final int idxLoC3 = 8;
    public static final int idxLoC5 = 10;
    public static final int idxLoC6 = 19;

    public static final int idxLoD0 = 17;
    public static final int idxLoD1 = 5;
    public static final int idxLoD3 = 9;
    public static final int idxLoD5 = 11;
    public static final int idxLoD6 = 20;

    public static final int idxLoE1 = 6;
    /**
     * idxLoE4, idxLoK4 and idxLoN4 are each 0; only the run from idxLoN4 goes on, through idxLoO4
     * at 1 up to idxLoW4 at 9.
     */
    public static final int idxLoE4 = 0;
    public static final int idxLoE5 = 12;
    public static final int idxLoE6 = 21;

    /**
     * idxLoF2 to idxLoI2 count 0 to 3, then idxLoL2 and idxLoN2 each restart at 0; the run from
     * idxLoN2 climbs to idxLoZ2 at 12 and carries on into idxA2 at 13.
     */
    public static final int idxLoF2 = 0;
    public static final int idxLoF3 = 0;
    public static final int idxLoF5 = 13;
    public static final int idxLoF6 = 22;

    /**
     * idxLoG0 is 3, the same as idxLoL0, which sits inside the run from idxLoI0 at 0 to idxLoZ0 at
     * 17, so the two names cannot be told apart by value.
     */
    public static final int idxLoG0 = 3;
    public static final int idxLoG2 = 1;
    public static final int idxLoG3 = 1;
    public static final int idxLoG5 = 14;
    public static final int idxLoG6 = 23;

    public static final int idxLoH1 = 0;
    public static final int idxLoH2 = 2;
    public static final int idxLoH3 = 2;
    public static final int idxLoH5 = 15;
    public static final int idxLoH6 = 24;

    public static final int idxLoI0 = 0;
    public static final int idxLoI1 = 1;
    public static final int idxLoI2 = 3;
    public static final int idxLoI3 = 3;
    public static final int idxLoI5 = 16;
    public static final int idxLoI6 = 25;

    public static final int idxLoJ0 = 1;
    public static final int idxLoJ3 = 4;
    public static final int idxLoJ5 = 17;
    public static final int idxLoJ6 = 26;

    public static final int idxLoK0 = 2;
    public static final int idxLoK1 = 0;
    public static final int idxLoK3 = 5;
    public static final int idxLoK4 = 0;
    public static final int idxLoK5 = 18;
    public static final int idxLoK6 = 27;

    public static final int idxLoL0 = 3;
    public static final int idxLoL1 = 1;
    public static final int idxLoL2 = 0;
    public static final int idxLoL3 = 6;
    public static final int idxLoL5 = 19;
    public static final int idxLoL6 = 28;

    public static final int idxLoM0 = 4;
    public static final int idxLoM1 = 2;
    public static final int idxLoM3 = 10;
    public static final int idxLoM5 = 20;
    public static final int idxLoM6 = 29;

    /**
     * idxLoN to idxLoP hold 0 to 2 and idxLoW to idxLoZ hold 0 to 3, two short runs whose values
     * also belong to idxM through idxP.
     */
    public static final int idxLoN = 0;
    public static final int idxLoN0 = 5;
    public static final int idxLoN2 = 0;
    public static final int idxLoN3 = 11;
    public static final int idxLoN4 = 0;
    public static final int idxLoN5 = 21;
    public static final int idxLoN6 = 30;

    public static final int idxLoO = 1;
    public static final int idxLoO0 = 6;
    public static final int idxLoO2 = 1;
    public static final int idxLoO4 = 1;
    public static final int idxLoO5 = 22;
    public static final int idxLoO6 = 31;

    public static final int idxLoP = 2;
    public static final int idxLoP0 = 7;
    public static final int idxLoP2 = 2;
    public static final int idxLoP3 = 0;
    public static final int idxLoP4 = 2;
    public static final int idxLoP5 = 23;
    public static final int idxLoP6 = 32;

    public static final int idxLoQ0 = 8;
    public static final int idxLoQ2 = 3;
    public static final int idxLoQ3 = 1;
    public static final int idxLoQ4 = 3;
    public static final int idxLoQ5 = 24;
    public static final int idxLoQ6 = 33;

    public static final int idxLoR0 = 9;
    public static final int idxLoR2 = 4;
    public static final int idxLoR4 = 4;
    public static final int idxLoR5 = 25;
    public static final int idxLoR6 = 34;

    public static final int idxLoS0 = 10;
    public static final int idxLoS2 = 5;
    public static final int idxLoS4 = 5;
    public static final int idxLoS6 = 35;

    public static final int idxLoT0 = 11;
    public static final int idxLoT2 = 6;
    public static final int idxLoT3 = 0;
    public static final int idxLoT4 = 6;
    /**
     * idxLoT5 restarts the suffix-5 values at 0 right after idxLoR5 at 25, since the LoS group has
     * no suffix-5 name.
     */
    public static final int idxLoT5 = 0;
    public static final int idxLoT6 = 36;

    public static final int idxLoU0 = 12;
    public static final int idxLoU2 = 7;
    public static final int idxLoU3 = 1;
    public static final int idxLoU4 = 7;
    public static final int idxLoU5 = 1;
    public static final int idxLoU6 = 37;

    public static final int idxLoV0 = 13;
    public static final int idxLoV2 = 8;
    public static final int idxLoV4 = 8;
    public static final int idxLoV5 = 2;
    public static final int idxLoV6 = 38;

    public static final int idxLoW = 0;
    public static final int idxLoW0 = 14;
    public static final int idxLoW2 = 9;
    public static final int idxLoW3 = 0;
    public static final int idxLoW4 = 9;
    public static final int idxLoW5 = 3;
    public static final int idxLoW6 = 39;

    public static final int idxLoX = 1;
    public static final int idxLoX0 = 15;
    public static final int idxLoX2 = 10;
    public static final int idxLoX3 = 1;
    public static final int idxLoX5 = 4;
    public static final int idxLoX6 = 40;

    public static final int idxLoY = 2;
    public static final int idxLoY0 = 16;
    public static final int idxLoY2 = 11;
    public static final int idxLoY5 = 5;
    public static final int idxLoY6 = 41;

    public static final int idxLoZ = 3;
    public static final int idxLoZ0 = 17;
    public static final int idxLoZ2 = 12;
    /**
     * idxLoZ3 is 0, the same as idxLoF3, idxLoP3, idxLoT3 and idxLoW3, each of which starts its
     * own short suffix-3 run.
     */
    public static final int idxLoZ3 = 0;
    public static final int idxLoZ5 = 6;
    public static final int idxLoZ6 = 42;

    //attr

    public static final int[] attrIdsLoA = new int[]{2130968644, 2130968651, 2130968652, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130968894, 2130968911, 2130968912, 2130968957, 2130969061, 2130969068, 2130969074, 2130969075, 2130969079, 2130969098, 2130969119, 2130969240, 2130969356, 2130969406, 2130969414, 2130969415, 2130969517, 2130969521, 2130969651, 2130969664};
    /**
     * Holds one entry, so index 0 is its only valid position; 16842931 also starts attrIdsLoW1,
     * attrIdsLoB2 and attrIdsX3, but each of those is a separate array object.
     */
    public static final int[] attrIdsLoB = new int[]{16842931};
    /**
     * final fixes only which array this field refers to; its element can still be assigned, and
     * because every reader shares this one instance, such a write would be seen by all of them.
     */
    public static final int[] attrIdsLoC = new int[]{16843071};
    /**
     * Has length 0: a loop over it runs no times, any indexed read throws
     * ArrayIndexOutOfBoundsException, and it is not null, so a length check, not a null check,
     * detects it.
     */
    public static final int[] attrIdsLoD = new int[0];
    /**
     * Its first two entries equal the first two of attrIdsLoA, but the third differs, so only
     * positions 0 and 1 line up between the two arrays.
     */
    public static final int[] attrIdsLoE = new int[]{2130968644, 2130968651, 2130968788, 2130969061, 2130969521, 2130969664};
    public static final int[] attrIdsLoF = new int[]{2130968979, 2130969104};
    public static final int[] attrIdsLoG = new int[]{16842994, 2130968708, 2130968709, 2130969229, 2130969230, 2130969352, 2130969471, 2130969473};
    /**
     * Holds the same six values in the same order as attrIdsL4, yet the two are separate objects:
     * == compares false while Arrays.equals compares true.
     */
    public static final int[] attrIdsLoH = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrIdsLoI = new int[]{16842960, 16843161};
    /**
     * 16843161 sits here at index 0, in attrIdsLoI at index 1 and as the only entry of attrIdsM4,
     * so one value takes different positions in different arrays.
     */
    public static final int[] attrIdsLoJ = new int[]{16843161, 16843849, 16843850, 16843851};
    public static final int[] attrIdsLoK = new int[]{16842964, 16843919, 16844096, 2130968957, 2130968980, 2130969219, 2130969220, 2130969506};
    public static final int[] attrIdsLoL = new int[]{2130969500, 2130969501, 2130969503, 2130969504};
    public static final int[] attrIdsLoM = new int[]{2130969215, 2130969216, 2130969217};
    public static final int[] attrIdsLoQ = new int[]{16843033, 2130969491, 2130969649, 2130969650};
    public static final int[] attrIdsLoR = new int[]{16843074, 2130969645, 2130969646, 2130969647};
    public static final int[] attrIdsLoS = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    public static final int[] attrIdsLoT = new int[]{16842804, 2130968638, 2130968639, 2130968640, 2130968641, 2130968642, 2130968925, 2130968927, 2130968929, 2130968931, 2130968935, 2130968936, 2130968938, 2130968940, 2130968961, 2130969009, 2130969040, 2130969049, 2130969145, 2130969222, 2130969562, 2130969619};
    /**
     * The entries rise strictly from 16842839 to 2130969725, so Arrays.binarySearch can locate a
     * value; for a value not present it returns a negative insertion point instead of throwing.
     */
    public static final int[] attrIdsLoU = new int[]{16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968618, 2130968619, 2130968620, 2130968621, 2130968637, 2130968683, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968711, 2130968712, 2130968737, 2130968746, 2130968801, 2130968802, 2130968803, 2130968805, 2130968806, 2130968807, 2130968808, 2130968825, 2130968827, 2130968838, 2130968866, 2130968908, 2130968909, 2130968910, 2130968914, 2130968919, 2130968945, 2130968946, 2130968954, 2130968955, 2130968956, 2130969074, 2130969092, 2130969225, 2130969226, 2130969227, 2130969228, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969383, 2130969384, 2130969385, 2130969405, 2130969407, 2130969422, 2130969424, 2130969425, 2130969426, 2130969449, 2130969450, 2130969451, 2130969452, 2130969483, 2130969484, 2130969528, 2130969585, 2130969587, 2130969588, 2130969589, 2130969591, 2130969592, 2130969593, 2130969594, 2130969606, 2130969607, 2130969666, 2130969667, 2130969669, 2130969670, 2130969702, 2130969716, 2130969717, 2130969718, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725};
    public static final int[] attrIdsLoV = new int[]{2130968645, 2130968655, 2130968656, 2130968658, 2130968659, 2130968660, 2130969076, 2130969077, 2130969302, 2130969362, 2130969700, 2130969701};
    public static final int[] attrIdsI = new int[]{16843065, 2130969066, 2130969099, 2130969313, 2130969464, 2130969466, 2130969678, 2130969681, 2130969683};
    public static final int[] attrIdsJ = new int[]{2130968653, 2130968957, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969069, 2130969355, 2130969376, 2130969378, 2130969379};
    public static final int[] attrIdsK = new int[]{16843072, 2130969113};
    public static final int[] attrIdsL = new int[]{16843039, 16843040, 16843840, 2130968653, 2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969056, 2130969376, 2130969378, 2130969379, 2130969382, 2130969456, 2130969459};
    public static final int[] attrIdsLoE0 = new int[]{2130968622};
    public static final int[] attrIdsLoF0 = new int[]{16843071, 16843072, 2130968715, 2130968716, 2130968717, 2130968719, 2130968720, 2130968721, 2130968857, 2130968858, 2130968860, 2130968861, 2130968863};
    /**
     * Ends with 2130969456 and 2130969459 just before its last three entries; that adjacent pair
     * recurs in several later arrays at other indices.
     */
    public static final int[] attrIdsLoH0 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968740, 2130968741, 2130968744, 2130968745, 2130968747, 2130968748, 2130968749, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968762, 2130968763, 2130968764, 2130968766, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968971, 2130969067, 2130969080, 2130969084, 2130969437, 2130969456, 2130969459, 2130969468, 2130969608, 2130969625};
    public static final int[] attrIdsX0 = new int[]{2130968739, 2130968758, 2130968759, 2130968760, 2130969453, 2130969474, 2130969475};
    public static final int[] attrIdsLoF1 = new int[]{2130969100, 2130969102, 2130969103};
    public static final int[] attrIdsLoG1 = new int[]{2130968777, 2130968780};
    public static final int[] attrIdsLoJ1 = new int[]{2130968778, 2130969289, 2130969454};
    public static final int[] attrIdsLoN1 = new int[]{2130968792, 2130968793, 2130968794, 2130968864, 2130968982, 2130968983, 2130968984, 2130968985, 2130968986, 2130968987, 2130968988, 2130968989, 2130968996, 2130969051, 2130969305, 2130969444, 2130969446, 2130969507, 2130969651, 2130969653, 2130969654, 2130969661, 2130969665};
    public static final int[] attrIdsLoO1 = new int[]{2130969153, 2130969154};
    public static final int[] attrIdsLoP1 = new int[]{16843173, 16843551, 16844359, 2130968623, 2130969141};
    public static final int[] attrIdsLoQ1 = new int[]{16843015, 2130968706, 2130968713, 2130968714};
    public static final int[] attrIdsLoR1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968627, 2130968662, 2130968663, 2130968664, 2130968733, 2130968846, 2130968847, 2130968923, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969213, 2130969218, 2130969346, 2130969347, 2130969391, 2130969398, 2130969403, 2130969416, 2130969417, 2130969418, 2130969686, 2130969688, 2130969690, 2130969707};
    public static final int[] attrIdsLoS1 = new int[]{16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968662, 2130968663, 2130968664, 2130968733, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968843, 2130968846, 2130968847, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969147, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969213, 2130969214, 2130969218};
    public static final int[] attrIdsLoT1 = new int[]{2130968849, 2130969402};
    /**
     * Close to attrIdsLoR1 but not equal: it adds 16843189 and 16843190 and drops 2130969173, so
     * from the first difference onward, equal indices in the two arrays hold different values.
     */
    public static final int[] attrIdsLoU1 = new int[]{16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968626, 2130968627, 2130968662, 2130968663, 2130968664, 2130968733, 2130968842, 2130968846, 2130968847, 2130968907, 2130968923, 2130969020, 2130969021, 2130969022, 2130969023, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969213, 2130969218, 2130969346, 2130969347, 2130969391, 2130969398, 2130969403, 2130969418, 2130969688, 2130969690};
    public static final int[] attrIdsLoV1 = new int[]{2130969140, 2130969505};
    public static final int[] attrIdsLoW1 = new int[]{16842931, 2130969150, 2130969151, 2130969152, 2130969201, 2130969211, 2130969212};
    public static final int[] attrIdsLoX1 = new int[]{2130968635, 2130968888, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968895, 2130968896, 2130968897, 2130969311};
    public static final int[] attrIdsLoY1 = new int[]{2130968633, 2130968634, 2130968661, 2130968800, 2130968932, 2130969055, 2130969482, 2130969633};
    /**
     * The lone entry 2130968957 also appears in many other arrays at varying positions, for
     * example index 12 of attrIdsLoA and index 1 of attrIdsJ.
     */
    public static final int[] attrIdsLoZ1 = new int[]{2130968957};
    public static final int[] attrIdsA1 = new int[]{2130968791, 2130968957, 2130968990, 2130969067, 2130969468, 2130969472};
    public static final int[] attrIdsB1 = new int[]{2130968665, 2130968666};
    public static final int[] attrIdsE1 = new int[]{16842766, 2130968653, 2130968654, 2130968681, 2130968957, 2130968971, 2130969002, 2130969003, 2130969067, 2130969078, 2130969304, 2130969412, 2130969437, 2130969456, 2130969459, 2130969468, 2130969697};
    /**
     * Matches index 0 of attrIdsB1, so both read 2130968665 there, while index 1 exists only in
     * attrIdsB1.
     */
    public static final int[] attrIdsF1 = new int[]{2130968665};
    public static final int[] attrIdsH1 = new int[]{2130969130, 2130969223};
    public static final int[] attrIdsK1 = new int[]{2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047};
    public static final int[] attrIdsL1 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969039, 2130969048, 2130969049, 2130969050, 2130969695};
    public static final int[] attrIdsM1 = new int[]{16843017, 16843264, 2130969052};
    public static final int[] attrIdsQ1 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] attrIdsR1 = new int[]{16843173, 16844052};
    public static final int[] attrIdsS1 = new int[]{2130968625, 2130968677, 2130968700, 2130968865, 2130968885, 2130969093, 2130969094, 2130969095, 2130969096, 2130969374, 2130969439, 2130969440, 2130969441, 2130969709};
    /**
     * These four values appear consecutively in attrIdsL, and the first three also end attrIdsJ.
     */
    public static final int[] attrIdsT1 = new int[]{2130969376, 2130969378, 2130969379, 2130969382};
    public static final int[] attrIdsU1 = new int[]{16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968887, 2130969053, 2130969346, 2130969348, 2130969686, 2130969688, 2130969690};
    /**
     * Same length, 21, as attrIdsX1 and equal to it in the first 16 positions; from index 16
     * onward each entry here is one more than the entry at the same index there, for example
     * 2130969711 against 2130969710.
     */
    public static final int[] attrIdsV1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968887, 2130969053, 2130969346, 2130969348, 2130969688, 2130969690, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715};
    public static final int[] attrIdsW1 = new int[]{2130968887, 2130968923, 2130969053, 2130969138, 2130969348, 2130969391, 2130969393, 2130969394, 2130969395, 2130969396, 2130969476, 2130969688};
    public static final int[] attrIdsX1 = new int[]{16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968887, 2130969053, 2130969346, 2130969348, 2130969688, 2130969690, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714};
    public static final int[] attrIdsY1 = new int[]{2130969053, 2130969348, 2130969349, 2130969350, 2130969364, 2130969366, 2130969367, 2130969692, 2130969693, 2130969694, 2130969704, 2130969705, 2130969706};
    public static final int[] attrIdsZ1 = new int[]{16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968662, 2130968663, 2130968664, 2130968733, 2130968846, 2130968847, 2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166, 2130969167, 2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969213, 2130969218, 2130969303, 2130969307, 2130969312, 2130969316};
    public static final int[] attrIdsLoA2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968912, 2130968917, 2130969308, 2130969467};
    public static final int[] attrIdsLoB2 = new int[]{16842931, 16842996, 16842997, 16843137};
    public static final int[] attrIdsLoC2 = new int[]{2130969097, 2130969101};
    public static final int[] attrIdsLoD2 = new int[]{16843436, 16843437};
    public static final int[] attrIdsLoE2 = new int[]{2130968646, 2130968647, 2130968648, 2130968649};
    public static final int[] attrIdsLoJ2 = new int[]{2130969261, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266};
    public static final int[] attrIdsLoK2 = new int[]{16843296};
    public static final int[] attrIdsLoM2 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968653, 2130968654, 2130968873, 2130968957, 2130969079, 2130969081, 2130969082, 2130969083, 2130969085, 2130969086, 2130969437, 2130969456, 2130969459, 2130969508, 2130969509};
    public static final int[] attrIdsG2 = new int[]{2130968738, 2130969453, 2130969475};
    /**
     * Its last entry, 2130969728, is the largest value among these arrays and still below
     * Integer.MAX_VALUE 2147483647, so each literal here fits a signed int without an L suffix.
     */
    public static final int[] attrIdsK2 = new int[]{16843277, 2130968898, 2130968899, 2130968900, 2130968901, 2130969361, 2130969423, 2130969726, 2130969727, 2130969728};
    public static final int[] attrIdsT2 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969111, 2130969123, 2130969124, 2130969131, 2130969132, 2130969136};
    public static final int[] attrIdsLoE3 = new int[]{16843237, 2130968718, 2130968740, 2130968742, 2130968743, 2130968744, 2130969437, 2130969456, 2130969459, 2130969502, 2130969508, 2130969509};
    public static final int[] attrIdsLoO3 = new int[]{2130968713, 2130969698};
    public static final int[] attrIdsLoR3 = new int[]{2130968913, 2130968915, 2130968916, 2130968918};
    /**
     * Identical in content to attrIdsLoO3, but a separate instance, so a reference comparison
     * between the two fails while an element-wise comparison succeeds.
     */
    public static final int[] attrIdsLoS3 = new int[]{2130968713, 2130969698};
    /**
     * Holds just the pair 2130969456 and 2130969459, which also appear side by side in
     * attrIdsLoH0, attrIdsLoE3, attrIdsX3 and attrIdsI5.
     */
    public static final int[] attrIdsLoV3 = new int[]{2130969456, 2130969459};
    public static final int[] attrIdsLoY3 = new int[]{16843958, 16844159, 2130969222};
    /**
     * Differs from attrIdsLoY3 only at index 0, where this array has 16842804 and that one
     * 16843958; indices 1 and 2 match.
     */
    public static final int[] attrIdsC3 = new int[]{16842804, 16844159, 2130969222};
    public static final int[] attrIdsG3 = new int[]{2130968779, 2130969139};
    public static final int[] attrIdsH3 = new int[]{2130969355, 2130969518, 2130969652};
    public static final int[] attrIdsL3 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] attrIdsM3 = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968624, 2130968850, 2130969085, 2130969086, 2130969363, 2130969465, 2130969672};
    public static final int[] attrIdsN3 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969411, 2130969511};
    public static final int[] attrIdsO3 = new int[]{2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322};
    public static final int[] attrIdsP3 = new int[]{2130968626, 2130968627, 2130968923, 2130969345, 2130969347, 2130969391, 2130969416, 2130969417, 2130969418, 2130969688};
    public static final int[] attrIdsQ3 = new int[]{2130969365, 2130969368};
    public static final int[] attrIdsR3 = new int[]{2130968631, 2130968886, 2130969147, 2130969323, 2130969346, 2130969469};
    public static final int[] attrIdsS3 = new int[]{2130968902, 2130969148};
    public static final int[] attrIdsT3 = new int[]{2130969559, 2130969560, 2130969561};
    public static final int[] attrIdsU3 = new int[]{16843093, 16843097, 16843173, 2130969260, 2130969456};
    public static final int[] attrIdsV3 = new int[]{2130968653, 2130968957, 2130969109, 2130969110, 2130969115, 2130969116, 2130969120, 2130969121, 2130969122, 2130969134, 2130969135, 2130969136, 2130969144, 2130969309};
    public static final int[] attrIdsW3 = new int[]{2130969060, 2130969118, 2130969310};
    public static final int[] attrIdsX3 = new int[]{16842931, 16842964, 16842973, 16843039, 2130968685, 2130968915, 2130968916, 2130968943, 2130968957, 2130969060, 2130969110, 2130969112, 2130969114, 2130969115, 2130969116, 2130969117, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969133, 2130969136, 2130969137, 2130969309, 2130969456, 2130969459, 2130969512, 2130969513, 2130969514, 2130969515, 2130969673};
    public static final int[] attrIdsY3 = new int[]{2130968776, 2130969558};
    public static final int[] attrIdsZ3 = new int[]{2130968636, 2130968920, 2130968921, 2130968922, 2130969221, 2130969299, 2130969306, 2130969351, 2130969359, 2130969370, 2130969438, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969674, 2130969675, 2130969676};
    public static final int[] attrIdsLoA4 = new int[]{16843126, 16843465, 2130969373};
    public static final int[] attrIdsLoB4 = new int[]{2130969499};
    public static final int[] attrIdsLoC4 = new int[]{16842972, 16843551, 2130969189, 2130969346, 2130969707};
    public static final int[] attrIdsLoD4 = new int[]{2130969289};
    public static final int[] attrIdsLoF4 = new int[]{2130969314, 2130969699};
    public static final int[] attrIdsLoG4 = new int[]{2130969375, 2130969381};
    public static final int[] attrIdsLoH4 = new int[]{16842948, 16842987, 16842993, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969149, 2130969436, 2130969481, 2130969492};
    public static final int[] attrIdsLoI4 = new int[]{2130969105};
    public static final int[] attrIdsLoJ4 = new int[]{2130968672};
    public static final int[] attrIdsLoL4 = new int[]{16842970, 16843039, 16843296, 16843364, 2130968781, 2130968841, 2130968903, 2130969057, 2130969087, 2130969146, 2130969419, 2130969420, 2130969447, 2130969448, 2130969516, 2130969525, 2130969708};
    public static final int[] attrIdsLoM4 = new int[]{2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878};
    public static final int[] attrIdsLoX4 = new int[]{2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130969456, 2130969459, 2130969508, 2130969509};
    public static final int[] attrIdsLoY4 = new int[]{16842766, 16842788, 16843078, 16843486, 16843487, 2130969058, 2130969059, 2130969142, 2130969143, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969642, 2130969643, 2130969644, 2130969648, 2130969678, 2130969679, 2130969680, 2130969682};
    public static final int[] attrIdsLoZ4 = new int[]{2130969478, 2130969479, 2130969480};
    public static final int[] attrIdsA4 = new int[]{16843039, 2130968612, 2130968628, 2130968650, 2130968653, 2130968654, 2130968957, 2130969300};
    public static final int[] attrIdsJ4 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969406};
    public static final int[] attrIdsK4 = new int[]{16842960, 2130968848};
    public static final int[] attrIdsL4 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] attrIdsM4 = new int[]{16843161};
    public static final int[] attrIdsN4 = new int[]{2130968904};
    public static final int[] attrIdsO4 = new int[]{16843044, 16843045, 16843074, 2130969470, 2130969485, 2130969526, 2130969527, 2130969529, 2130969639, 2130969640, 2130969641, 2130969677, 2130969684, 2130969685};
    /**
     * Its only entry 2130969698 is the last entry of attrIdsLoO3 and attrIdsLoS3, at index 0 here
     * but index 1 there.
     */
    public static final int[] attrIdsP4 = new int[]{2130969698};
    public static final int[] attrIdsQ4 = new int[]{16842754, 16842994, 16843087};
    /**
     * Ascends from 2130969530 to 2130969557 by one, except that 2130969552 and 2130969554 are
     * skipped, so from index 22 onward an entry no longer equals 2130969530 plus its index.
     */
    public static final int[] attrIdsR4 = new int[]{2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544, 2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969553, 2130969555, 2130969556, 2130969557};
    public static final int[] attrIdsLoS5 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969040, 2130969049, 2130969562, 2130969619};
    public static final int[] attrIdsG5 = new int[]{2130969614};
    public static final int[] attrIdsI5 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968968, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968981, 2130969062, 2130969063, 2130969064, 2130969065, 2130969070, 2130969071, 2130969072, 2130969073, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969399, 2130969400, 2130969401, 2130969408, 2130969409, 2130969410, 2130969456, 2130969459, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969522, 2130969523, 2130969524};
    public static final int[] attrIdsU6 = new int[]{16842804, 2130968969, 2130968970};
    public static final int[] attrIdsY6 = new int[]{16842927, 16843072, 2130968707, 2130968789, 2130968790, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968856, 2130969240, 2130969241, 2130969301, 2130969309, 2130969353, 2130969354, 2130969406, 2130969517, 2130969519, 2130969520, 2130969651, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969662, 2130969663};
    public static final int[] attrIdsZ6 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968653};
    /**
     * Its first 11 entries match indices 1 to 11 of attrIdsU1, shifted down by one, while its last
     * entry 2130969686 differs from what attrIdsU1 holds at index 12.
     */
    public static final int[] attrIdsLoA7 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969686};
    public static final int[] attrIdsLoB7 = new int[]{16842960, 2130968643, 2130968844, 2130968845, 2130968947, 2130969148, 2130969343, 2130969391, 2130969493, 2130969687, 2130969689};
    public static final int[] attrIdsLoC7 = new int[]{2130968848, 2130969432, 2130969433, 2130969434, 2130969435};
    public static final int[] attrIdsLoD7 = new int[]{16842752, 16842970, 2130969377, 2130969380, 2130969631};
    public static final int[] attrIdsLoE7 = new int[]{16842964, 2130968653, 2130968654};
    /**
     * Its single entry 16842948 is also the first entry of attrIdsLoR1, attrIdsLoS1, attrIdsLoU1
     * and attrIdsZ1.
     */
    public static final int[] attrIdsLoF7 = new int[]{16842948};
    /**
     * 16842960 is at index 0 here and in attrIdsK4 and attrIdsLoB7, but at index 1 in attrIdsLoR1
     * and attrIdsLoU1.
     */
    public static final int[] attrIdsLoG7 = new int[]{16842960, 16842994, 16842995};
}
