package com.evtevik.draganddraw.play;

/**
 * Helper class for chunked byte sequences with little-endian length headers
 *
 */
public class ByteUtils
{
	/**
	 * Returns the data for a given chunk within the byte sequence
	 * @param data The byte sequence
	 * @param index The chunk's zero-based sequential position within the byte sequence
	 * @return Bytes (excluding the 4-byte length header) of the requested sequential chunk,
	 *  or null if the chunk was not found
	 */
    public static byte[] getChunk(byte[] data, int index)
    {
		// i is the byte offset of the current chunk header and j is that chunk's position.
		int i = 0;
		int j = 0;

		// Scan through the sequence until the requested chunk is found
		while(i < data.length)
		{
			// The stored length counts its own 4-byte header, so a value of 10 holds 6 data bytes.
			int length = readInt(data, i);


			if(j < index)
			{
				// Skip ahead to the next chunk
				i += length;
				j++;
			}
			else if(j == index)
			{
				// Advance to and read the chunk
				byte[] b = new byte[length - 4];

				for(int k = 0; k < b.length; k++)
					b[k] = data[i + 4 + k];

				return b;
			}
			else
				return null;
		}

    	// Also reached when the sequence has fewer than index + 1 chunks.
    	return null;
    }
    
    public static int readInt(byte[] bytes, int i)
    {
    	// Little-endian: bytes 0x10 0x00 0x00 0x00 read as 16. The & 0xff stops negative bytes
    	// from sign-extending.
    	return (bytes[i + 0] & 0xff) |
    		(bytes[i + 1] & 0xff) << 8 |
    		(bytes[i + 2] & 0xff) << 16 |
    		(bytes[i + 3] & 0xff) << 24;
    }

    public static float readFloat(byte[] bytes, int i)
    {
    	return Float.intBitsToFloat((bytes[i] & 0xff) |
    		(bytes[i + 1] & 0xff) << 8 |
    		(bytes[i + 2] & 0xff) << 16 |
    		(bytes[i + 3] & 0xff) << 24);
    }

    public static void writeInt(byte[] bytes, int i, int value)
    {
    	// Lowest byte first, matching readInt.
    	bytes[i + 0] = (byte)(value >>> 0);
    	bytes[i + 1] = (byte)(value >>> 8);
    	bytes[i + 2] = (byte)(value >>> 16);
    	bytes[i + 3] = (byte)(value >>> 24);
    }

    public static void writeFloat(byte[] bytes, int i, float value)
    {
		int intBits = Float.floatToIntBits(value);

    	bytes[i + 0] = (byte)(intBits >>> 0);
    	bytes[i + 1] = (byte)(intBits >>> 8);
    	bytes[i + 2] = (byte)(intBits >>> 16);
    	bytes[i + 3] = (byte)(intBits >>> 24);
    }
}
