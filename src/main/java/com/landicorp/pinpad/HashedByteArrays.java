/*
 * Reduces two byte arrays to four int fields, each array's length and content hash, joined by
 * Utils.concatBytes. The array bytes themselves are not part of the result, so it identifies the
 * contents only as far as their hashes do.
 */
package com.landicorp.pinpad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 两个字节数组的容器，可转换为由各数组长度及哈希值组成的字节数组。
 * 
 */
public class HashedByteArrays {

	/**
	 * 第一个字节数组。
	 */
	public byte firstBytes[];

	/**
	 * 第二个字节数组。
	 */
	public byte secondBytes[];

    public byte[] toBytes() {
        List<byte[]> list = new ArrayList<byte[]>();
        
        // All four stay 0 for a null array, while an empty array gets length 0 and hash 1 from
        // Arrays.hashCode, so the output tells null and empty apart.
        int firstLength=0,firstHash=0,secondLength=0,secondHash=0;
        
        if (null != firstBytes){
            firstLength = firstBytes.length;
            // Arrays.hashCode is content-based, so equal contents in different arrays give
            // equal values.
            firstHash= Arrays.hashCode(firstBytes);
        }
        
        list.add(Utils.intToBytes(firstLength));
        list.add(Utils.intToBytes(firstHash));
        
        if (null != secondBytes){
            secondLength = secondBytes.length;
            secondHash = Arrays.hashCode(secondBytes);
        }
        list.add(Utils.intToBytes(secondLength));
        list.add(Utils.intToBytes(secondHash));
        
        // Field order is firstLength, firstHash, secondLength, secondHash, and any reader of these
        // bytes must use the same order.
        return Utils.concatBytes(list);
    }
    
	public HashedByteArrays() {
	}

	public HashedByteArrays(byte[] firstBytes, byte[] secondBytes) {
		// Both arrays are kept by reference, so later edits to them change what toBytes produces.
		this.firstBytes = firstBytes;
		this.secondBytes = secondBytes;
	}

	public void setFirstBytes(byte[] firstBytes) {
		this.firstBytes = firstBytes;
	}

	public void setSecondBytes(byte[] secondBytes) {
		this.secondBytes = secondBytes;
	}

}
