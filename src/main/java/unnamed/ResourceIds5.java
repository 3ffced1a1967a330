/*
 * Holds only data: int arrays of 32-bit values and int index constants, all public static final,
 * with nothing in the class that reads them. Each array is in strictly ascending numeric order, so
 * no array repeats a value, though one value can sit in several arrays at different positions. The
 * index constants are non-negative ints, and nothing in the code ties a given constant to a given
 * array; their place in the source is the only grouping shown. Callers read the fields directly,
 * so no call order applies, and the only shared state is the array elements themselves.
 */
package unnamed;

/**
 * Final, and every member is static, so it acts as a namespace for constants; with no constructor
 * declared, Java supplies a public no-argument one, but an instance would give access to nothing
 * new.
 */
public final class ResourceIds5 {
/**
 * Eight values, the first three below 0x7f000000 and the last five above it, so positions run 0 to
 * 7. The final modifier fixes only the reference: the elements form one array shared by every
 * reader of this field.
 */
public static final int[] attrIdsa = {
    0x010100d4, 0x0101048f, 0x01010540, 0x7f0401c2,
    0x7f0401e1, 0x7f040326, 0x7f040327, 0x7f040482
};
/**
 * Each index constant is a static final int set from a literal, which makes it a constant variable
 * whose value is copied into any class that uses it when that class is built; a changed number
 * reaches such classes only after they are rebuilt. Its value 11 lies outside 0 to 7, so it is not
 * a valid position in attrIdsa above it.
 */
public static final int attrIndexA0 = 11;
/**
 * The 1-suffixed constants climb by one per letter, from 6 here to 22 at attrIndexQ1, then start
 * again at 0 with attrIndexS1.
 */
public static final int attrIndexA1 = 6;
public static final int attrIndexA3 = 3;
public static final int attrIndexA5 = 23;
/**
 * The 6-suffixed constants climb by one per letter from this 32 to 56 at attrIndexY6, and the
 * 0-suffixed ones climb in step from 11 to 35, so for A through Y the 6 value is the 0 value plus
 * 21 (attrIndexA0 11, attrIndexA6 32).
 */
public static final int attrIndexA6 = 32;
/**
 * Three consecutive values, 0x7f040321 to 0x7f040323, at positions 0 to 2. Brackets after the name
 * declare the same int[] type as the form used for attrIdsa.
 */
public static final int attrIdsj[] = {
    0x7f040321, 0x7f040322, 0x7f040323
};
/**
 * Zero, the first position; every array in the class holds at least one value, so 0 is the one
 * position valid in all of them.
 */
public static final int attrIndexB = 0;
public static final int attrIndexB0 = 12;
public static final int attrIndexB1 = 7;
public static final int attrIndexB2 = 0;
public static final int attrIndexB3 = 4;
public static final int attrIndexB4 = 0;
public static final int attrIndexB5 = 24;
public static final int attrIndexB6 = 33;
/**
 * Twelve values, all at or above 0x7f040065, at positions 0 to 11.
 */
public static final int attrIdsn[] = {
    0x7f040065, 0x7f04006f, 0x7f040070, 0x7f040072,
    0x7f040073, 0x7f040074, 0x7f040263, 0x7f040264,
    0x7f040373, 0x7f0403b2, 0x7f0405a0, 0x7f0405a1
};
public static final int attrIndexC = 1;
public static final int attrIndexC0 = 13;
public static final int attrIndexC1 = 8;
public static final int attrIndexC2 = 1;
public static final int attrIndexC3 = 5;
public static final int attrIndexC5 = 25;
public static final int attrIndexC6 = 34;
/**
 * Twelve values starting with 0x7f04006d, which also appears in attrIdsQ, attrIdsX1, attrIdsE2,
 * attrIdsP4 and attrIdsl4, so a value's position depends on the array: 0 here but 3 in attrIdsQ.
 */
public static final int attrIdsA[] = {
    0x7f04006d, 0x7f0401c2, 0x7f0401f2, 0x7f0401f3,
    0x7f0401f4, 0x7f0401f5, 0x7f0401f6, 0x7f04025a,
    0x7f0403aa, 0x7f0403c1, 0x7f0403c3, 0x7f0403c4
};
public static final int attrIndexD = 2;
public static final int attrIndexD0 = 14;
public static final int attrIndexD1 = 9;
public static final int attrIndexD2 = 2;
public static final int attrIndexD3 = 6;
public static final int attrIndexD4 = 0;
public static final int attrIndexD6 = 35;
/**
 * Two values; 0x01010140 is also at position 1 of attrIdsm0.
 */
public static final int attrIdsN[] = {
    0x01010140, 0x7f040293
};
public static final int attrIndexE = 3;
public static final int attrIndexE0 = 15;
public static final int attrIndexE1 = 10;
public static final int attrIndexE3 = 7;
public static final int attrIndexE5 = 0;
public static final int attrIndexE6 = 36;
/**
 * Twenty-two values, positions 0 to 21; the three below 0x7f000000 come first only because
 * ascending order puts smaller numbers ahead.
 */
public static final int attrIdsQ[] = {
    0x0101011f, 0x01010120, 0x01010440, 0x7f04006d, 0x7f04007c,
    0x7f04007d, 0x7f04007e, 0x7f04007f, 0x7f040080, 0x7f040082,
    0x7f040083, 0x7f040084, 0x7f040246, 0x7f040346, 0x7f040347,
    0x7f040348, 0x7f0403c1, 0x7f0403c3, 0x7f0403c4, 0x7f0403c7,
    0x7f040442, 0x7f040445
};
public static final int attrIndexF = 4;
public static final int attrIndexF0 = 16;
public static final int attrIndexF1 = 11;
public static final int attrIndexF2 = 0;
public static final int attrIndexF3 = 11;
public static final int attrIndexF4 = 0;
public static final int attrIndexF5 = 1;
public static final int attrIndexF6 = 37;
/**
 * Thirteen values, positions 0 to 12, including the run 0x7f0400b4 to 0x7f0400b6 at positions 5 to
 * 7.
 */
public static final int attrIdsm0[] = {
    0x0101013f, 0x01010140, 0x7f0400b0, 0x7f0400b1,
    0x7f0400b2, 0x7f0400b4, 0x7f0400b5, 0x7f0400b6,
    0x7f040153, 0x7f040154, 0x7f040156, 0x7f040157,
    0x7f040159
};
public static final int attrIndexG = 5;
public static final int attrIndexG0 = 17;
public static final int attrIndexG1 = 12;
public static final int attrIndexG2 = 1;
public static final int attrIndexG3 = 12;
public static final int attrIndexG4 = 1;
public static final int attrIndexG5 = 2;
public static final int attrIndexG6 = 38;
/**
 * Forty-two values, positions 0 to 41: seven below 0x7f000000, then thirty-five from 0x7f0400cb
 * up. Only attrIdsT5 is larger.
 */
public static final int attrIdso0[] = {
    0x01010034, 0x01010095, 0x01010098, 0x010100ab,
    0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400cb,
    0x7f0400cc, 0x7f0400d0, 0x7f0400d1, 0x7f0400d3,
    0x7f0400d4, 0x7f0400d5, 0x7f0400d7, 0x7f0400d8,
    0x7f0400d9, 0x7f0400da, 0x7f0400db, 0x7f0400dc,
    0x7f0400dd, 0x7f0400e2, 0x7f0400e3, 0x7f0400e4,
    0x7f0400e6, 0x7f040104, 0x7f040105, 0x7f040106,
    0x7f040107, 0x7f040108, 0x7f040109, 0x7f04010a,
    0x7f0401d5, 0x7f040258, 0x7f040267, 0x7f04026d,
    0x7f040421, 0x7f040442, 0x7f040445, 0x7f040450,
    0x7f040525, 0x7f040535
};
/**
 * This group has no attrIndexH3, so a letter does not always carry every suffix.
 */
public static final int attrIndexH = 6;
public static final int attrIndexH0 = 18;
public static final int attrIndexH1 = 13;
public static final int attrIndexH2 = 2;
public static final int attrIndexH4 = 2;
public static final int attrIndexH5 = 3;
public static final int attrIndexH6 = 39;
/**
 * Seven values; 0x7f04043d and 0x7f04045b sit at positions 4 and 6 here but at 1 and 2 in
 * attrIdsY2.
 */
public static final int attrIdse1[] = {
    0x7f0400ca, 0x7f0400de, 0x7f0400df, 0x7f0400e0,
    0x7f04043d, 0x7f040459, 0x7f04045b
};
public static final int attrIndexI = 7;
public static final int attrIndexI0 = 19;
public static final int attrIndexI1 = 14;
public static final int attrIndexI2 = 3;
public static final int attrIndexI3 = 0;
public static final int attrIndexI4 = 3;
public static final int attrIndexI5 = 4;
public static final int attrIndexI6 = 40;
/**
 * Two values, 0x7f040100 and 0x7f040103, at positions 0 and 1.
 */
public static final int attrIdsm1[] = {
    0x7f040100, 0x7f040103
};
public static final int attrIndexJ = 8;
public static final int attrIndexJ0 = 20;
public static final int attrIndexJ1 = 15;
public static final int attrIndexJ2 = 4;
public static final int attrIndexJ3 = 1;
public static final int attrIndexJ4 = 4;
public static final int attrIndexJ5 = 5;
public static final int attrIndexJ6 = 41;
/**
 * Three values; 0x7f040367 at position 1 is also the single value of attrIdsA4.
 */
public static final int attrIdsp1[] = {
    0x7f040101, 0x7f040367, 0x7f04043e
};
public static final int attrIndexK = 9;
public static final int attrIndexK0 = 21;
public static final int attrIndexK1 = 16;
public static final int attrIndexK2 = 5;
public static final int attrIndexK3 = 2;
public static final int attrIndexK4 = 5;
public static final int attrIndexK5 = 6;
public static final int attrIndexK6 = 42;
/**
 * Twenty-three values, positions 0 to 22, with the unbroken run 0x7f0401e3 to 0x7f0401ea filling
 * positions 4 to 11.
 */
public static final int attrIdst1[] = {
    0x7f040110, 0x7f040111, 0x7f040112, 0x7f04015a,
    0x7f0401e3, 0x7f0401e4, 0x7f0401e5, 0x7f0401e6,
    0x7f0401e7, 0x7f0401e8, 0x7f0401e9, 0x7f0401ea,
    0x7f0401f1, 0x7f040235, 0x7f040377, 0x7f04042c,
    0x7f04042e, 0x7f040483, 0x7f04054e, 0x7f040550,
    0x7f040551, 0x7f040558, 0x7f04055d
};
public static final int attrIndexL = 10;
public static final int attrIndexL0 = 22;
public static final int attrIndexL1 = 17;
public static final int attrIndexL2 = 6;
public static final int attrIndexL4 = 6;
public static final int attrIndexL5 = 7;
public static final int attrIndexL6 = 43;
/**
 * Two adjacent values, 0x7f0402d4 and 0x7f0402d5.
 */
public static final int attrIdsR1[] = {
    0x7f0402d4, 0x7f0402d5
};
public static final int attrIndexM = 11;
public static final int attrIndexM0 = 23;
public static final int attrIndexM1 = 18;
public static final int attrIndexM2 = 7;
public static final int attrIndexM3 = 0;
public static final int attrIndexM4 = 7;
public static final int attrIndexM5 = 8;
public static final int attrIndexM6 = 44;
/**
 * Two values; the first, 0x7f04007a, is also the whole of attrIdsn2, at position 0 in both.
 */
public static final int attrIdsU1[] = {
    0x7f04007a, 0x7f04007b
};
/**
 * The group starts at attrIndexN0 with no bare attrIndexN, as the Q group starts at attrIndexQ0; a
 * letter's plain-named constant is not always present.
 */
public static final int attrIndexN0 = 24;
public static final int attrIndexN1 = 19;
public static final int attrIndexN2 = 8;
public static final int attrIndexN3 = 1;
public static final int attrIndexN4 = 8;
public static final int attrIndexN5 = 9;
public static final int attrIndexN6 = 45;
/**
 * Seventeen values, positions 0 to 16, opening with 0x0101000e, which also opens attrIdsT5.
 */
public static final int attrIdsX1[] = {
    0x0101000e, 0x7f04006d, 0x7f04006e, 0x7f040088,
    0x7f0401c2, 0x7f0401d5, 0x7f0401f7, 0x7f0401f8,
    0x7f040258, 0x7f040265, 0x7f040375, 0x7f0403fa,
    0x7f040421, 0x7f040442, 0x7f040445, 0x7f040450,
    0x7f040597
};
/**
 * The plain-named constants run 0 to 11 from attrIndexB to attrIndexM, then start again at 0 here,
 * so each such run counts on its own.
 */
public static final int attrIndexO = 0;
public static final int attrIndexO0 = 25;
public static final int attrIndexO1 = 20;
public static final int attrIndexO2 = 9;
public static final int attrIndexO4 = 9;
public static final int attrIndexO5 = 10;
public static final int attrIndexO6 = 46;
/**
 * A single value, so 0 is its only valid position.
 */
public static final int attrIdsn2[] = {
    0x7f04007a
};
public static final int attrIndexP = 1;
public static final int attrIndexP0 = 26;
public static final int attrIndexP1 = 21;
public static final int attrIndexP2 = 10;
public static final int attrIndexP3 = 0;
public static final int attrIndexP5 = 12;
public static final int attrIndexP6 = 47;
/**
 * Two values, 0x7f0402a5 and 0x7f04032b.
 */
public static final int attrIdsp2[] = {
    0x7f0402a5, 0x7f04032b
};
public static final int attrIndexQ0 = 27;
public static final int attrIndexQ1 = 22;
public static final int attrIndexQ2 = 11;
public static final int attrIndexQ3 = 1;
public static final int attrIndexQ4 = 0;
public static final int attrIndexQ5 = 14;
public static final int attrIndexQ6 = 48;
/**
 * Three values: two below 0x7f000000, then 0x7f040236.
 */
public static final int attrIdss2[] = {
    0x01010109, 0x01010200, 0x7f040236
};
public static final int attrIndexR = 0;
public static final int attrIndexR0 = 28;
public static final int attrIndexR2 = 12;
public static final int attrIndexR4 = 1;
public static final int attrIndexR6 = 49;
/**
 * Seven values that also fill positions 13 to 19 of attrIdsQ in the same order, so adding 13 to a
 * position here gives the matching one there; 0x7f040346 is at 0 here and 13 in attrIdsQ.
 */
public static final int attrIdsw2[] = {
    0x7f040346, 0x7f040347, 0x7f040348, 0x7f0403c1,
    0x7f0403c3, 0x7f0403c4, 0x7f0403c7
};
public static final int attrIndexS = 1;
public static final int attrIndexS0 = 29;
public static final int attrIndexS1 = 0;
public static final int attrIndexS2 = 13;
public static final int attrIndexS3 = 0;
public static final int attrIndexS4 = 2;
public static final int attrIndexS5 = 0;
public static final int attrIndexS6 = 50;
/**
 * Three values: 0x01010220, then the neighbours 0x7f040456 and 0x7f040457.
 */
public static final int attrIdsA2[] = {
    0x01010220, 0x7f040456, 0x7f040457
};
public static final int attrIndexT = 2;
public static final int attrIndexT0 = 30;
public static final int attrIndexT1 = 1;
public static final int attrIndexT2 = 14;
public static final int attrIndexT3 = 1;
public static final int attrIndexT4 = 3;
public static final int attrIndexT6 = 51;
/**
 * Twenty-one values, positions 0 to 20: six below 0x7f000000, among them the run 0x010101b7 to
 * 0x010101ba that also opens attrIdsl3, then fifteen from 0x7f04006d.
 */
public static final int attrIdsE2[] = {
    0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9,
    0x010101ba, 0x010101e5, 0x7f04006d, 0x7f04006e,
    0x7f040163, 0x7f0401c2, 0x7f040266, 0x7f040268,
    0x7f040269, 0x7f04026b, 0x7f04026e, 0x7f04026f,
    0x7f040421, 0x7f040442, 0x7f040445, 0x7f040484,
    0x7f040485
};
public static final int attrIndexU = 3;
public static final int attrIndexU0 = 31;
public static final int attrIndexU2 = 15;
public static final int attrIndexU3 = 2;
public static final int attrIndexU4 = 4;
public static final int attrIndexU5 = 0;
public static final int attrIndexU6 = 52;
/**
 * Three values, sharing 0x7f04043d and 0x7f04045b with attrIdse1.
 */
public static final int attrIdsY2[] = {
    0x7f0400c9, 0x7f04043d, 0x7f04045b
};
public static final int attrIndexV = 4;
public static final int attrIndexV0 = 32;
public static final int attrIndexV1 = 0;
public static final int attrIndexV2 = 16;
public static final int attrIndexV4 = 5;
public static final int attrIndexV5 = 1;
public static final int attrIndexV6 = 53;
/**
 * Ten values: 0x0101020d first, then the runs 0x7f04017f to 0x7f040182 and 0x7f0405bc to
 * 0x7f0405be.
 */
public static final int attrIdsc3[] = {
    0x0101020d, 0x7f04017f, 0x7f040180, 0x7f040181,
    0x7f040182, 0x7f0403b1, 0x7f04040c, 0x7f0405bc,
    0x7f0405bd, 0x7f0405be
};
public static final int attrIndexW = 5;
public static final int attrIndexW0 = 33;
public static final int attrIndexW1 = 1;
public static final int attrIndexW2 = 19;
public static final int attrIndexW3 = 0;
public static final int attrIndexW4 = 6;
public static final int attrIndexW5 = 2;
public static final int attrIndexW6 = 54;
/**
 * Ten values, positions 0 to 9; the last, 0x7f0402ab, is also at position 11 of attrIdsl4.
 */
public static final int attrIdsl3[] = {
    0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
    0x7f040290, 0x7f04029e, 0x7f04029f, 0x7f0402a6,
    0x7f0402a7, 0x7f0402ab
};
public static final int attrIndexX = 6;
public static final int attrIndexX0 = 34;
public static final int attrIndexX2 = 20;
public static final int attrIndexX3 = 1;
public static final int attrIndexX4 = 7;
public static final int attrIndexX5 = 3;
public static final int attrIndexX6 = 55;
/**
 * Thirteen values, positions 0 to 12, ending with 0x7f040484 and 0x7f040485, which also end
 * attrIdsE2.
 */
public static final int attrIdsw3[] = {
    0x010101e5, 0x7f0400b3, 0x7f0400cb, 0x7f0400cd,
    0x7f0400ce, 0x7f0400cf, 0x7f0400d0, 0x7f040421,
    0x7f040442, 0x7f040445, 0x7f04047d, 0x7f040484,
    0x7f040485
};
public static final int attrIndexY = 7;
public static final int attrIndexY0 = 35;
public static final int attrIndexY1 = 0;
public static final int attrIndexY3 = 2;
public static final int attrIndexY5 = 4;
public static final int attrIndexY6 = 56;
/**
 * Three values; without 0x7f0400c2 it equals attrIdsL3, so 0x7f040599 is at position 2 here and at
 * 1 there.
 */
public static final int attrIdsH3[] = {
    0x7f0400a7, 0x7f0400c2, 0x7f040599
};
public static final int attrIndexZ = 8;
public static final int attrIndexZ0 = 36;
public static final int attrIndexZ1 = 1;
public static final int attrIndexZ2 = 0;
public static final int attrIndexZ4 = 0;
public static final int attrIndexZ5 = 5;
public static final int attrIndexZ6 = 59;
public static final int attrIdsL3[] = {
    0x7f0400a7, 0x7f040599
};
/**
 * Lower-case groups carry suffixes up to 7, as a0 through a7 here, while the upper-case groups
 * stop at 6.
 */
public static final int attrIndexa0 = 9;
public static final int attrIndexa1 = 37;
public static final int attrIndexa2 = 2;
public static final int attrIndexa3 = 1;
public static final int attrIndexa4 = 0;
public static final int attrIndexa5 = 1;
public static final int attrIndexa6 = 6;
public static final int attrIndexa7 = 60;
/**
 * Two values, 0x7f040442 and 0x7f040445, a pair that also appears together in attrIdsQ, attrIdso0,
 * attrIdsX1, attrIdsE2, attrIdsw3 and attrIdsT5.
 */
public static final int attrIdsO3[] = {
    0x7f040442, 0x7f040445
};
public static final int attrIndexb = 0;
public static final int attrIndexb0 = 10;
public static final int attrIndexb1 = 39;
public static final int attrIndexb2 = 3;
public static final int attrIndexb3 = 2;
public static final int attrIndexb4 = 1;
public static final int attrIndexb5 = 2;
public static final int attrIndexb6 = 7;
public static final int attrIndexb7 = 61;
/**
 * Three values; the last two, 0x0101057f and 0x7f04032a, also end attrIdsV3, which differs only in
 * its first value.
 */
public static final int attrIdsR3[] = {
    0x010104b6, 0x0101057f, 0x7f04032a
};
public static final int attrIndexc = 1;
public static final int attrIndexc0 = 11;
public static final int attrIndexc1 = 40;
public static final int attrIndexc2 = 4;
public static final int attrIndexc4 = 2;
public static final int attrIndexc6 = 8;
public static final int attrIndexc7 = 62;
/**
 * Three values; the first, 0x01010034, also opens attrIdso0 and attrIdsh7.
 */
public static final int attrIdsV3[] = {
    0x01010034, 0x0101057f, 0x7f04032a
};
public static final int attrIndexd = 2;
public static final int attrIndexd0 = 12;
public static final int attrIndexd1 = 41;
public static final int attrIndexd2 = 5;
public static final int attrIndexd3 = 1;
public static final int attrIndexd4 = 3;
public static final int attrIndexd5 = 0;
public static final int attrIndexd6 = 9;
public static final int attrIndexd7 = 63;
/**
 * Five values, all at or above 0x7f04033f, at positions 0 to 4.
 */
public static final int attrIdsZ3[] = {
    0x7f04033f, 0x7f040341, 0x7f0403aa, 0x7f04048d,
    0x7f04054f
};
public static final int attrIndexe = 3;
public static final int attrIndexe0 = 13;
public static final int attrIndexe2 = 6;
public static final int attrIndexe3 = 2;
public static final int attrIndexe4 = 4;
public static final int attrIndexe5 = 1;
public static final int attrIndexe6 = 10;
public static final int attrIndexe7 = 64;
/**
 * Five values; 0x7f040442 is at the last position, 4, without the 0x7f040445 that follows it in
 * other arrays.
 */
public static final int attrIdsf4[] = {
    0x01010155, 0x01010159, 0x010101a5, 0x7f040345,
    0x7f040442
};
public static final int attrIndexf = 4;
public static final int attrIndexf0 = 14;
public static final int attrIndexf1 = 0;
public static final int attrIndexf2 = 7;
public static final int attrIndexf3 = 3;
public static final int attrIndexf5 = 2;
public static final int attrIndexf6 = 11;
public static final int attrIndexf7 = 65;
/**
 * Fourteen values, positions 0 to 13, starting with 0x7f04006d, as attrIdsA does.
 */
public static final int attrIdsl4[] = {
    0x7f04006d, 0x7f0401c2, 0x7f04028d, 0x7f04028e,
    0x7f040295, 0x7f040296, 0x7f04029a, 0x7f04029b,
    0x7f04029d, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab,
    0x7f0402c5, 0x7f04037b
};
public static final int attrIndexg = 5;
public static final int attrIndexg0 = 15;
public static final int attrIndexg1 = 1;
public static final int attrIndexg2 = 8;
public static final int attrIndexg3 = 4;
public static final int attrIndexg4 = 0;
public static final int attrIndexg5 = 3;
public static final int attrIndexg6 = 12;
public static final int attrIndexg7 = 66;
/**
 * A single value, 0x7f040367, equal to position 1 of attrIdsp1.
 */
public static final int attrIdsA4[] = {
    0x7f040367
};
public static final int attrIndexh = 6;
public static final int attrIndexh0 = 16;
public static final int attrIndexh1 = 2;
public static final int attrIndexh2 = 9;
public static final int attrIndexh3 = 6;
public static final int attrIndexh4 = 1;
public static final int attrIndexh5 = 4;
public static final int attrIndexh6 = 13;
/**
 * A single value, so only position 0 is valid.
 */
public static final int attrIdsC4[] = {
    0x7f040081
};
public static final int attrIndexi = 7;
public static final int attrIndexi0 = 17;
public static final int attrIndexi1 = 3;
public static final int attrIndexi2 = 10;
public static final int attrIndexi3 = 7;
public static final int attrIndexi4 = 2;
public static final int attrIndexi5 = 5;
public static final int attrIndexi6 = 14;
/**
 * The 7-suffixed constants fall in two ranges: 60 to 66 for a7 through g7, but 0, 1 and 2 for i7,
 * j7 and k7.
 */
public static final int attrIndexi7 = 0;
/**
 * Ten values from 0x7f04015e to 0x7f040168 without 0x7f040163, which sits in attrIdsE2 instead;
 * positions 0 to 4 hold 0x7f04015e to 0x7f040162.
 */
public static final int attrIdsE4[] = {
    0x7f04015e, 0x7f04015f, 0x7f040160, 0x7f040161,
    0x7f040162, 0x7f040164, 0x7f040165, 0x7f040166,
    0x7f040167, 0x7f040168
};
public static final int attrIndexj0 = 18;
public static final int attrIndexj1 = 4;
public static final int attrIndexj2 = 11;
public static final int attrIndexj3 = 8;
public static final int attrIndexj4 = 3;
public static final int attrIndexj5 = 6;
public static final int attrIndexj6 = 15;
public static final int attrIndexj7 = 1;
/**
 * Eight values; 0x0101011f comes first here, as in attrIdsQ, and is at position 2 of attrIdsT5.
 */
public static final int attrIdsP4[] = {
    0x0101011f, 0x7f040026, 0x7f04003f, 0x7f04006a,
    0x7f04006d, 0x7f04006e, 0x7f0401c2, 0x7f040371
};
public static final int attrIndexk = 0;
public static final int attrIndexk0 = 19;
public static final int attrIndexk1 = 5;
public static final int attrIndexk2 = 12;
public static final int attrIndexk3 = 9;
public static final int attrIndexk4 = 4;
public static final int attrIndexk5 = 7;
public static final int attrIndexk6 = 16;
public static final int attrIndexk7 = 2;
/**
 * Three values, all below 0x7f000000.
 */
public static final int attrIdsY4[] = {
    0x01010002, 0x010100f2, 0x0101014f
};
public static final int attrIndexl = 1;
public static final int attrIndexl0 = 20;
public static final int attrIndexl1 = 6;
public static final int attrIndexl2 = 15;
public static final int attrIndexl5 = 8;
public static final int attrIndexl6 = 17;
/**
 * Twenty-six values: 0x7f0404d7 to 0x7f0404ec without a gap at positions 0 to 21, then 0x7f0404ee
 * at 22 and 0x7f0404f0 to 0x7f0404f2 at 23 to 25.
 */
public static final int attrIdsc5[] = {
    0x7f0404d7, 0x7f0404d8, 0x7f0404d9, 0x7f0404da,
    0x7f0404db, 0x7f0404dc, 0x7f0404dd, 0x7f0404de,
    0x7f0404df, 0x7f0404e0, 0x7f0404e1, 0x7f0404e2,
    0x7f0404e3, 0x7f0404e4, 0x7f0404e5, 0x7f0404e6,
    0x7f0404e7, 0x7f0404e8, 0x7f0404e9, 0x7f0404ea,
    0x7f0404eb, 0x7f0404ec, 0x7f0404ee, 0x7f0404f0,
    0x7f0404f1, 0x7f0404f2
};
public static final int attrIndexm = 2;
public static final int attrIndexm2 = 16;
public static final int attrIndexm3 = 0;
public static final int attrIndexm4 = 0;
public static final int attrIndexm5 = 9;
public static final int attrIndexm6 = 18;
/**
 * Sixteen values: twelve below 0x7f000000, then four from 0x7f04022a, at positions 0 to 15.
 */
public static final int attrIdsD5[] = {
    0x01010095, 0x01010096, 0x01010097, 0x01010098,
    0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
    0x01010163, 0x01010164, 0x010103ac, 0x01010585,
    0x7f04022a, 0x7f040233, 0x7f0404f7, 0x7f04052f
};
/**
 * The n group has neither a bare attrIndexn nor attrIndexn2.
 */
public static final int attrIndexn0 = 3;
public static final int attrIndexn1 = 0;
public static final int attrIndexn3 = 1;
public static final int attrIndexn4 = 1;
public static final int attrIndexn5 = 10;
public static final int attrIndexn6 = 19;
/**
 * A single value, 0x7f04052a.
 */
public static final int attrIdsR5[] = {
    0x7f04052a
};
public static final int attrIndexo = 0;
public static final int attrIndexo1 = 1;
public static final int attrIndexo2 = 0;
public static final int attrIndexo3 = 2;
public static final int attrIndexo4 = 2;
public static final int attrIndexo5 = 11;
public static final int attrIndexo6 = 20;
/**
 * Sixty-seven values, the largest array in the class, at positions 0 to 66; seven values below
 * 0x7f000000 come first, so the first 0x7f value, 0x7f04008f, is at position 7.
 */
public static final int attrIdsT5[] = {
    0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f,
    0x01010150, 0x01010157, 0x0101015a, 0x7f04008f,
    0x7f040090, 0x7f040091, 0x7f040092, 0x7f040093,
    0x7f040094, 0x7f040095, 0x7f040096, 0x7f040097,
    0x7f040098, 0x7f040099, 0x7f040169, 0x7f04016a,
    0x7f04016b, 0x7f04016c, 0x7f04016d, 0x7f04016e,
    0x7f0401cd, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0,
    0x7f0401d1, 0x7f0401d2, 0x7f0401d8, 0x7f0401d9,
    0x7f0401da, 0x7f0401db, 0x7f0401dc, 0x7f0401dd,
    0x7f0401de, 0x7f0401e2, 0x7f040251, 0x7f040252,
    0x7f040253, 0x7f040254, 0x7f04025c, 0x7f04025d,
    0x7f04025e, 0x7f04025f, 0x7f0403cc, 0x7f0403cd,
    0x7f0403ce, 0x7f0403cf, 0x7f0403d0, 0x7f0403df,
    0x7f0403e0, 0x7f0403e1, 0x7f0403f6, 0x7f0403f7,
    0x7f0403f8, 0x7f040442, 0x7f040445, 0x7f040475,
    0x7f040476, 0x7f040477, 0x7f040478, 0x7f040479,
    0x7f040491, 0x7f040492, 0x7f040493
};
public static final int attrIndexp = 1;
public static final int attrIndexp0 = 0;
public static final int attrIndexp3 = 3;
public static final int attrIndexp4 = 3;
public static final int attrIndexp5 = 12;
public static final int attrIndexp6 = 21;
/**
 * Three values: 0x01010034, then the neighbours 0x7f0401d3 and 0x7f0401d4. It is the last array;
 * every constant after it is an index.
 */
public static final int attrIdsh7[] = {
    0x01010034, 0x7f0401d3, 0x7f0401d4
};
/**
 * Only index constants follow, grouped by letter from q to z; the 6-suffixed ones rise by one per
 * letter from 22 here to 31 at attrIndexz6, and attrIndexA6 at 32 continues that count.
 */
public static final int attrIndexq = 2;
public static final int attrIndexq0 = 1;
public static final int attrIndexq1 = 0;
public static final int attrIndexq2 = 0;
public static final int attrIndexq3 = 4;
public static final int attrIndexq4 = 4;
public static final int attrIndexq5 = 13;
public static final int attrIndexq6 = 22;
public static final int attrIndexr = 3;
public static final int attrIndexr0 = 2;
public static final int attrIndexr1 = 1;
public static final int attrIndexr2 = 1;
public static final int attrIndexr3 = 5;
public static final int attrIndexr4 = 5;
public static final int attrIndexr5 = 14;
public static final int attrIndexr6 = 23;
/**
 * This group lacks attrIndexs2 and the next lacks attrIndext1, so gaps occur inside this run too.
 */
public static final int attrIndexs = 4;
public static final int attrIndexs0 = 3;
public static final int attrIndexs1 = 2;
public static final int attrIndexs3 = 6;
public static final int attrIndexs4 = 6;
public static final int attrIndexs5 = 15;
public static final int attrIndexs6 = 24;
public static final int attrIndext = 5;
public static final int attrIndext0 = 4;
public static final int attrIndext2 = 0;
public static final int attrIndext3 = 7;
public static final int attrIndext4 = 7;
public static final int attrIndext5 = 16;
public static final int attrIndext6 = 25;
public static final int attrIndexu = 6;
public static final int attrIndexu0 = 5;
public static final int attrIndexu1 = 0;
public static final int attrIndexu2 = 1;
public static final int attrIndexu3 = 8;
public static final int attrIndexu4 = 8;
public static final int attrIndexu5 = 17;
public static final int attrIndexu6 = 26;
public static final int attrIndexv = 7;
public static final int attrIndexv0 = 6;
public static final int attrIndexv1 = 1;
public static final int attrIndexv2 = 2;
public static final int attrIndexv3 = 9;
public static final int attrIndexv4 = 9;
public static final int attrIndexv5 = 18;
public static final int attrIndexv6 = 27;
/**
 * The w group lacks attrIndexw2 and attrIndexw3, while its bare, 0 and 1 constants keep rising by
 * one: attrIndexv is 7 and attrIndexw is 8.
 */
public static final int attrIndexw = 8;
public static final int attrIndexw0 = 7;
public static final int attrIndexw1 = 2;
public static final int attrIndexw4 = 10;
public static final int attrIndexw5 = 19;
public static final int attrIndexw6 = 28;
public static final int attrIndexx = 9;
public static final int attrIndexx0 = 8;
public static final int attrIndexx1 = 3;
public static final int attrIndexx2 = 3;
/**
 * attrIndexx3 drops to 0 while attrIndexx4 keeps climbing at 11; the 3-suffixed values then go 0,
 * 1, 2 for x, y and z.
 */
public static final int attrIndexx3 = 0;
public static final int attrIndexx4 = 11;
public static final int attrIndexx5 = 20;
public static final int attrIndexx6 = 29;
public static final int attrIndexy = 10;
public static final int attrIndexy0 = 9;
public static final int attrIndexy1 = 4;
public static final int attrIndexy2 = 4;
public static final int attrIndexy3 = 1;
public static final int attrIndexy4 = 12;
public static final int attrIndexy5 = 21;
public static final int attrIndexy6 = 30;
/**
 * The last group ends the 4, 5 and 6 series at 13, 22 and 31.
 */
public static final int attrIndexz = 11;
public static final int attrIndexz0 = 10;
public static final int attrIndexz1 = 5;
public static final int attrIndexz2 = 5;
public static final int attrIndexz3 = 2;
public static final int attrIndexz4 = 13;
public static final int attrIndexz5 = 22;
public static final int attrIndexz6 = 31;
}
