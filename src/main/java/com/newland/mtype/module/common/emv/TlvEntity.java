/*
 * Base for entities that carry EMV data in two ways: fields marked with EmvTag, found by
 * reflection, and a TLV collection that callers fill tag by tag. The store and the annotated
 * fields are never synchronised here. getTagValue, subset and dump read only the store, while
 * toString prints both, first the codec's encoding of the entity and then the store's entries.
 */
package com.newland.mtype.module.common.emv;

import com.newland.mtypex.module.common.emv.EmvCodec;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tlv.Tlv;
import tlv.TlvCollection;
import util.HexUtil2;

/**
 * 用注解定义的tlv格式的数据项实体对象
 */
public abstract class TlvEntity {


    public byte[] getTagValue(int tag){
        return tlvStore.getValue(tag);
    }

    public TlvCollection getTlvStore() {
        return tlvStore;
    }

    /**
     * Looks only at fields declared by the runtime class, so a subclass instance reports its own
     * tags and not those of its parent.
     */
    public Set<Integer> getTags(){
        return collectTags(this.getClass());
    }

    public void removeTag(int tag) {
        tlvStore.deleteByTag(tag);
    }

    public void setTagValue(int tag, byte[] value) {
        // Deleting first means a repeated call replaces the old value instead of adding a second
        // entry. A failure in deleteByTag is swallowed, and the append still runs.
        if(tlvStore.hasTag(tag)) {
            try {
                tlvStore.deleteByTag(tag);
            } catch (Exception e) {
            }
        }
        tlvStore.append(tag, value);
    }

    /**
     * The field initialiser runs before any constructor body of this class or a subclass, so the
     * methods above can use the store even though it is declared below them.
     */
    private TlvCollection tlvStore = new com.newland.mtypex.tlv.TlvContainer();

    public TlvCollection subset(List<Integer> tags) {
        TlvCollection ret = new com.newland.mtypex.tlv.TlvContainer();
        for(Integer tag : tags) {
            // A null entry in tags fails on unboxing inside the try and is skipped, as are tags
            // with no value. The result keeps the order of the list.
            try {
                byte[] data = tlvStore.getValue(tag);
                if(data != null) {
                    ret.append(tag, data);
                }
            } catch (Exception e) {

            }
        }
        return ret;

    }


    public static Set<Integer> collectTags(Class<? extends TlvEntity> cls){
        Field[] fields = cls.getDeclaredFields();
        Set<Integer> ret = new HashSet<Integer>();
        for (Field f: fields){
            EmvTag tagAnn = f.getAnnotation(EmvTag.class);
            if(tagAnn != null){
               // Duplicate tag numbers collapse into one set entry.
               ret.add(tagAnn.tag());
            }
        }
        return ret;
    }
    @Override
    public String toString(){
        StringBuilder strBuilder = new StringBuilder();

        EmvCodec packer = HexUtil2.getCodec();
        byte[] memData = null;
        try {
            // If encoding fails, a note is written and only the store's entries follow.
            memData = packer.encode(this);
        } catch (Exception e) {
            strBuilder.append("failed to packup " + getClass() + ",");
        }
        if(memData != null) {
            TlvCollection mem = new com.newland.mtypex.tlv.TlvContainer();
            try {
                mem.unpack(memData);
            } catch (Exception e) {
                strBuilder.append("failed to unpack bytes: " + HexUtil2.bytesToHex(memData) + ",");
            }
            Enumeration elerements = mem.elements();
            while (elerements.hasMoreElements()) {
                Tlv ele = (Tlv) elerements.nextElement();
                try {
                    // Tags print in lowercase hex without leading zeros, so tag 0x00009f40 appears
                    // as 9f40:, and each entry ends with a comma.
                    strBuilder.append(Integer.toHexString(ele.getTag()) + ":" + HexUtil2.bytesToHex(ele.getValue()) + ",");
                } catch (Exception e) {
                    strBuilder.append("failed at " + ele.getTag() + ":" + e.getMessage() + ",");
                }
            }
        }

        if(tlvStore != null){
            Enumeration elerements = tlvStore.elements();
            while(elerements.hasMoreElements()){
                Tlv ele = (Tlv) elerements.nextElement();
                try {
                    strBuilder.append(Integer.toHexString(ele.getTag()) + ":" + HexUtil2.bytesToHex(ele.getValue()) + ",");
                } catch (Exception e) {
                    strBuilder.append("failed at " + ele.getTag() + ":" + e.getMessage() + ",");
                }
            }
        }
        return strBuilder.toString();
    }

    public String dump(){
        if(tlvStore != null){
            Enumeration elerements = tlvStore.elements();
            StringBuilder strBuilder = new StringBuilder();
            while(elerements.hasMoreElements()){
                Tlv ele = (Tlv) elerements.nextElement();
                try {
                    strBuilder.append("[" + Integer.toHexString(ele.getTag()) + "]:" + HexUtil2.bytesToHex(ele.getValue()) + ",");
                } catch (Exception e) {
                    strBuilder.append("failed at " + ele.getTag() + ":" + e.getMessage() + ",");
                }
            }
            return strBuilder.toString();
        }

        return null;
    }
}
