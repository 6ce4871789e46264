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

    /**
     * Produces 16 bytes: length and hashCode of each array in turn, each from Utils.intToBytes; a
     * null array gives 0 for both.
     */
    public byte[] toBytes() {
        List<byte[]> list = new ArrayList<byte[]>();
        
        int i1=0,i2=0,i3=0,i4=0;
        
        if (null != firstBytes){
            i1 = firstBytes.length;
            // Arrays.hashCode is content-based, so equal contents in different arrays give
            // equal values.
            i2= Arrays.hashCode(firstBytes);
        }
        
        list.add(Utils.intToBytes(i1));
        list.add(Utils.intToBytes(i2));
        
        if (null != secondBytes){
            i3 = secondBytes.length;
            i4 = Arrays.hashCode(secondBytes);
        }
        list.add(Utils.intToBytes(i3));
        list.add(Utils.intToBytes(i4));
        
        return Utils.concatBytes(list);
    }
    
	public HashedByteArrays() {
	}

	public HashedByteArrays(byte[] firstBytes, byte[] secondBytes) {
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
