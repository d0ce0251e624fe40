/*
 * Converts between 8-byte big-endian arrays, raw long bits and doubles, using Double's IEEE 754
 * bit conversions. longFromByteArray and longToByteArray undo each other, and byteArrayToDouble
 * feeds the first into Double.longBitsToDouble.
 */
package com.fensatra.membership.smart.util;

public class IEEE754Convertor {

	public static double byteArrayToDouble(byte[] b){

        return Double.longBitsToDouble(longFromByteArray(b));

    }
	
	public static long doubleToIEEE754BitsLong(double d){

        return Double.doubleToLongBits(d);

    }

    

    public static double ieee754BitsLongToDouble(long bits){

        return Double.longBitsToDouble(bits);

    }


    public static long longFromByteArray(byte[] b){

        long entier = 0;

        // Reads exactly b[0] to b[7], with b[0] as the most significant byte. A shorter array
        // throws, and extra bytes are ignored. For example, seven zeros followed by 1 gives 1.
        for(int i = 0 ; i < 8 ; ++i){

            // The & 0xFF keeps a negative byte from sign-extending over the bits already shifted
            // in.
            entier |= (b[i] & 0xFF);

            if(i != 7){

                entier = entier<<8;

            }

        }
        return entier;

    }

    public static byte[] longToByteArray(long y){
    	byte[] buffer = new byte[8];
    	long value = y;
    	// Writes the lowest byte into index 7 first, producing the same big-endian order that
    	// longFromByteArray reads.
    	for ( int i = 7; i >= 0; i-- ) {
    	   buffer[i] = (byte)(value & 0xFF );
    	   value >>= 8;
    	}
    	return buffer;
    }
	

    public static void main(String ... args){

        byte[] b = {65, 37, (byte) 151, (byte) 188, 0, 0, 0, 0};
        
        System.out.println(ieee754BitsLongToDouble(doubleToIEEE754BitsLong(byteArrayToDouble(b))));

    }

}
