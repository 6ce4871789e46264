package com.newland.me.emv2;

import android.content.Context;

import com.newland.emv.jni.service.EmvJNIService;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.level2.EmvCardholderCertType;
import com.newland.mtype.module.common.emv.n_2;
import com.newland.mtype.module.common.emv.o_2;
import com.newland.mtype.module.common.emv.p_2;
import com.newland.mtype.module.common.emv.r_2;
import com.newland.mtype.module.common.emv.t_2;
import com.newland.mtype.module.common.emv.w_2;
import com.newland.mtype.module.common.emv.x_2;
import com.newland.mtype.module.common.emv.y_2;
import com.newland.mtype.module.common.emv.z_2;

import rfcard.RfCardModule;
import cardreader.RFCardReader;
import emvlistener.CardReaderCallback;
import emvlistener.EmvEventCallback;
import emvparam.CapkParams;
import emvparam.EmvParams;
import emvparam.PbocStepParams;
import tlv.TlvCollection;
import util.HexUtil2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * emv模块
 */
public class EmvInnerLevel2Module extends EmvModule implements com.newland.mtype.module.common.emv.k_2 {

    /**
     * Used by matchesAidPrefix as the text that the first ten hex digits of tag 4F must equal,
     * with case ignored.
     */
    public static final String EMPTY = "";

    /**
     * Converts between parameter objects and TLV bytes: b(...) packs an object into bytes that the
     * methods unpack into a TlvCollection, and d(...) builds an object of a given class from TLV
     * bytes.
     */
    private com.newland.mtypex.module.common.emv.a_2 dataPacker = HexUtil2.getDataParser();
    
    /**
     * Set by a2 through setContextAndLoad before initOnce runs; ensureProfileDir and every task
     * binding in this class read it, so it is null until a2 has been called.
     */
    private Context context;

    public static final String MODULE_NAME = "EMV_INNERLEVEL2";
    
	/**
	 * The only kernel gateway in this module; all AID, CAPK, tag data, log and transaction calls
	 * go through this instance.
	 */
	EmvJNIService jniService = new EmvJNIService();

    private com.newland.mtype.log.Logger log = com.newland.mtype.log.LoggerFactory.c(EmvInnerLevel2Module.class);

    /**
     * Directory handed to jniemvInitialize on every re-initialisation; ensureProfileDir sets it
     * during initOnce.
     */
    private String profilePath;

    /**
     * Shared terminal-parameter template: loadDefaultParams reads the kernel's terminal config
     * into it or fills it with defaults, and copyDefaultParams copies from it. Methods that build
     * a record to write use their own local EmvParams, several of them with this same name.
     */
    private final EmvParams emvParams = new EmvParams();
    
    /**
     * Guards initOnce; volatile so that threads reading the flag see the value written inside the
     * synchronized block.
     */
    private volatile boolean initialized = false;
    /**
     * Replaced by a new EmvCallbackHandler on each initJniCallback call; a task is attached to
     * whichever handler is current when the task is created, and the field is null before
     * initOnce.
     */
    private EmvCallbackHandler callback;
    
    /**
     * Version reported by AidCapkParser for the asset stream; stays -1 until parseAidCapkStream
     * has run.
     */
    private int profileVersion = -1;
    
    /**
     * emv模块构造函数
     *
     * @param device 关联的设备引用
     */
    public EmvInnerLevel2Module(com.newland.mtypex.DeviceBase device) {
        super(device);
        initialized = false;
    }
    
    /**
     * Reads tag 4F through o1, turns it into hex and compares its first ten hex digits (the first
     * five bytes) with EMPTY, ignoring case. A failed read gives null and therefore false; a value
     * shorter than five bytes makes substring throw.
     */
    private boolean matchesAidPrefix(){
    	byte[] aid = o1(0x4F);
    	return  aid!=null && HexUtil2.bytesToHex(aid).substring(0, 10).equalsIgnoreCase(EMPTY);
    }
    
    
    /**
     * Each transaction step gets a freshly constructed PbocStepParams, so no step carries over
     * fields set by an earlier one.
     */
    private PbocStepParams newPbocParams(){
    	PbocStepParams ret = new PbocStepParams();
		return ret;
    }
    
    /*
     * 根据AID前缀设置终端能力位，并返回对应的类型值
     */
    private byte peekTypeByAid(byte[] aid, byte[] emvData){
    	// The branches test the first five bytes of aid in order, and the first match decides both
    	// which bits of emvData change and the returned value; the final else is the fallback.
    	// Every offset used here has high byte 0x01, so only emvData[1] changes, and an emvData
    	// shorter than two bytes is left as it is.
    	log.f("---peekTypeByAid--");
    	byte ret = 0x00;
    	if(prefixMatches(aid, new byte[]{}, 5)){
    		setBit(emvData, 0x0180);
    		setBit(emvData, 0x0140);
    		setBit(emvData, 0x0120);
    		setBit(emvData, 0x0110);
    		setBit(emvData, 0x0108);
    		setBit(emvData, 0x0101);
    		ret = 0x04;
    	}else if(prefixMatches(aid, new byte[]{}, 5)){
    		setBit(emvData, 0x0180);
    		setBit(emvData, 0x0140);
    		setBit(emvData, 0x0120);
    		setBit(emvData, 0x0110);
    		setBit(emvData, 0x0108);
    		clearBit(emvData, 0x0101);
    		ret = 0x20;
    	}else if(prefixMatches(aid, new byte[]{}, 5)){
    		setBit(emvData, 0x0180);
    		setBit(emvData, 0x0140);
    		setBit(emvData, 0x0120);
    		setBit(emvData, 0x0110);
    		setBit(emvData, 0x0108);
    		clearBit(emvData, 0x0101);
    		ret = 0x10;
    	}else if(prefixMatches(aid, new byte[]{}, 5)){
    		setBit(emvData, 0x0180);
    		clearBit(emvData, 0x0140);
    		setBit(emvData, 0x0120);
    		setBit(emvData, 0x0110);
    		clearBit(emvData, 0x0108);
    		clearBit(emvData, 0x0101);
    		ret = 0x08;
    	}else{
    		// Fallback trace: the five sets OR 0x80, 0x40, 0x20, 0x08 and 0x01 (together 0xE9)
    		// into emvData[1], and the clear removes 0x10, so a starting byte of 0x00 ends as 0xE9
    		// and 0xFF ends as 0xEF.
    		setBit(emvData, 0x0180);
    		setBit(emvData, 0x0140);
    		setBit(emvData, 0x0120);
    		clearBit(emvData, 0x0110);
    		setBit(emvData, 0x0108);
    		setBit(emvData, 0x0101);
    		ret = 0x02;
    	}
    	log.f("---peekTypeByAid--type---"+ret);
		return ret;
    }
    
    // tags fetched from the kernel after a transaction step
    private static final Set<Integer> fetchTags = new HashSet<Integer>();
    
    static{
    	// A HashSet iterates by hash, not in the order added here, so fetchTransInfoWithTags sends
    	// these tags to the kernel in hash order; adding a tag twice keeps one entry.
    	fetchTags.add(0x9F06);
    	fetchTags.add(0x9F26);
    	fetchTags.add(0x9F27);
    	fetchTags.add(0x9F10);
    	fetchTags.add(0x9F37);
    	fetchTags.add(0x9F36);
	    fetchTags.add(0x95);
	    fetchTags.add(0x9A);
	    fetchTags.add(0x9B);
	    fetchTags.add(0x9C);
	    fetchTags.add(0x9F02);
	    fetchTags.add(0x5F2A);
    	fetchTags.add(0x82);
    	fetchTags.add(0x9F1A);
		fetchTags.add(0x9F03);
		fetchTags.add(0x9F33);
		fetchTags.add(0x9F74);
		fetchTags.add(0x9F34);
		fetchTags.add(0x9F35);
		fetchTags.add(0x9F1E);
		fetchTags.add(0x84);
		fetchTags.add(0x9F09);
		fetchTags.add(0x9F41);
		fetchTags.add(0x9F63);
		fetchTags.add(0x5F34);
		fetchTags.add(0x5A);
		fetchTags.add(0x57);
		fetchTags.add(0x50);
		fetchTags.add(0x5F24);
		fetchTags.add(0xDF37);
		fetchTags.add(0x9F77);
		fetchTags.add(0x9F78);
		fetchTags.add(0xDF31);
		fetchTags.add(0x9F5D);
		fetchTags.add(0x4F);
		fetchTags.add(0x9F12);
		fetchTags.add(0x9F6C);
    }
    
    private void copyDefaultParams(EmvParams target){
    	// Array fields are cloned with Arrays.copyOf, so target shares no array with the template
    	// and later edits to target leave emvParams as it is; scalar fields are plain assignments.
    	// A null array in emvParams makes the copy throw.
    	target.t = Arrays.copyOf(emvParams.t, emvParams.t.length);
    	target.n = Arrays.copyOf(emvParams.n, emvParams.n.length);
    	target.o = Arrays.copyOf(emvParams.o, emvParams.o.length);
    	target.p = emvParams.p;
    	target.I = emvParams.I;
    	target.q = Arrays.copyOf(emvParams.q, emvParams.q.length);
    	target.R = emvParams.R;
    	target.m = Arrays.copyOf(emvParams.m, emvParams.m.length);
    	target.M = Arrays.copyOf(emvParams.M, emvParams.M.length);
    	target.N = Arrays.copyOf(emvParams.N, emvParams.N.length);
    	target.O = Arrays.copyOf(emvParams.O, emvParams.O.length);
    	target.F = Arrays.copyOf(emvParams.F, emvParams.F.length);
    	target.D = emvParams.D;
    	target.G = Arrays.copyOf(emvParams.G, emvParams.G.length);
    	target.E = emvParams.E;
    	target.k = emvParams.k;
    	target.L = Arrays.copyOf(emvParams.L, emvParams.L.length);
    	target.J = emvParams.J;
    	target.s = Arrays.copyOf(emvParams.s, emvParams.s.length);
    	target.i = Arrays.copyOf(emvParams.i, emvParams.i.length);
    	target.B = Arrays.copyOf(emvParams.B, emvParams.B.length);
    	target.K = emvParams.K;
    	target.e = emvParams.e;
    	target.u = Arrays.copyOf(emvParams.u, emvParams.u.length);
    	target.v = Arrays.copyOf(emvParams.v, emvParams.v.length);
    	target.H = Arrays.copyOf(emvParams.H, emvParams.H.length);
    	target.r = emvParams.r;
    	target.S = Arrays.copyOf(emvParams.S, emvParams.S.length);
    	target.h = emvParams.h;
    	target.j = emvParams.j;
    	target.Q = emvParams.Q;
    	target.a = Arrays.copyOf(emvParams.a, emvParams.a.length);
    	target.b = Arrays.copyOf(emvParams.b, emvParams.b.length);
    	target.c = Arrays.copyOf(emvParams.c, emvParams.c.length);
    	target.d = emvParams.d;
    	target.A = Arrays.copyOf(emvParams.A, emvParams.A.length);
    	target.C = Arrays.copyOf(emvParams.C, emvParams.C.length);
    	target.f = Arrays.copyOf(emvParams.f, emvParams.f.length);
    	target.w = Arrays.copyOf(emvParams.w, emvParams.w.length);
    	target.x = emvParams.x;
    	target.P = Arrays.copyOf(emvParams.P, emvParams.P.length);
    	target.g = Arrays.copyOf(emvParams.g, emvParams.g.length);
    	target.y = Arrays.copyOf(emvParams.y, emvParams.y.length);
    	target.z = emvParams.z;
    	target.l = emvParams.l;
    }
    
    private void setContextAndLoad(Context context, InputStream aid_capk)
    {
    	// The context is stored first because initOnce calls ensureProfileDir, which needs it to
    	// find the files directory.
    	this.context = context;
    	initOnce(aid_capk);
    }
    
    private void setTagsFromPacket(TlvCollection packet, int... tags){
		// Reads the first tag from the packet and writes its value to the kernel under the second
		// tag when one is given, else under the same tag. For example, (packet, 0x9F02, 0xDF7E)
		// stores the 9F02 value under DF7E. A tag missing from the packet does nothing, tags after
		// the second are ignored, and an empty tags array throws.
		byte[] value = packet.getValue(tags[0]);
		if(value == null)
			return ;
		if(tags.length <= 1)
			jniService.jniemvsetdata(tags[0], value, value.length);
		else
			jniService.jniemvsetdata(tags[1], value, value.length);
    }
    
    private void setBit(byte[] data, int bitoffset){
    	// bitoffset packs a byte index in its high byte and a mask in its low byte, so 0x0140 ORs
    	// 0x40 into data[1] and 0x0280 ORs 0x80 into data[2]. A null array or an index outside the
    	// array leaves data unchanged.
    	int byteIndex = bitoffset >> 8;
    	int bitValue = 0xff & bitoffset;
    	if(data == null){
    		return ;
    	} else if(byteIndex < 0 || byteIndex>=data.length){
    		return ;
    	}
    	else{
    		data[byteIndex] |= bitValue;
    	}
    }
    
    public static boolean prefixMatches(byte[] data, byte[] prefix, int bytescount){
    	// Null or empty arrays, or either array shorter than bytescount, give false; otherwise
    	// bytes 0 to bytescount-1 must be equal. Example: data {01 02 03 04 05 06}, prefix {01 02
    	// 03 04 05} and count 5 give true, and a count of 0 with non-empty arrays also gives true.
    	if(data==null || data.length==0 || prefix==null || prefix.length==0 || data.length < bytescount || prefix.length < bytescount) return false;
    	for(int i=0; i<bytescount; i++){
    		if(data[i] != prefix[i])
    			return false;
    	}
    	return true;
    }
    
    private com.newland.mtype.module.common.emv.a_2 toAidParams(EmvParams src){
    	// Builds a fresh a_2 through setter calls. Byte fields are widened with 0xFF & so they
    	// read 0 to 255, e.g. (byte)0x80 becomes 128 rather than -128; t, u and w are sent as hex
    	// strings (t as null when null) and x as its decimal text.
    	com.newland.mtype.module.common.emv.a_2 ret = new com.newland.mtype.module.common.emv.a_2();
    	byte[] acquirerId = src.t;
   		ret.P(acquirerId == null? null:HexUtil2.bytesToHex(acquirerId));
		ret.Q(src.n);
		ret.R(src.o);
		ret.S(0xFF & src.p);
		ret.T(0xFF & src.I);
		ret.V(src.q);
		ret.X(0xFF & src.D);
		ret.Y(src.F);
		ret.a0(src.L);
		ret.b0(0xFF & src.e);
		ret.c0(HexUtil2.bytesToHex(src.u));
		ret.h0(src.Q);
		ret.i0(src.a);
		ret.k0(src.c);
		ret.j0(src.b);
		ret.l0(0xFF & src.d);
		ret.m0(src.G);
		ret.n0(0xFF & src.E);
		ret.o0(src.m);
		ret.p0(src.A);
		ret.q0(src.s);
		ret.r0(src.P);
		ret.s0(0xFF & src.l);
		ret.u0(HexUtil2.bytesToHex(src.w));
		ret.v0(String.valueOf(src.x));
		ret.Z(0xFF & src.k);
		ret.d0(src.O);
		ret.e0(src.N);
		ret.f0(src.M);
		ret.t0(src.f);
		ret.b0(0xFF&src.e);
		return ret;
    }
    
    private synchronized void initOnce(InputStream aidCapk){
    	// With the flag and the lock, repeated a2 calls set the module up only once. The order
    	// matters: the directory must exist before jniemvInitialize receives its path, and the AID
    	// and CAPK counts are read after that initialisation.
    	if(!initialized){
    		ensureProfileDir();
             
             initJniCallback();
           
             // Defaults and asset records are loaded only when the kernel holds neither AIDs nor
             // CAPKs, so a profile that already holds either is kept and the asset stream is left
             // unread.
             if(jniService.jniGetAIDCount() <= 0 && jniService.jniGetCAPKCount() <= 0){
            	 loadDefaultParams(aidCapk);
              }
             
             // Set only after the steps above return without throwing; write failures that
             // loadDefaultParams merely logs still count as done, so a later a2 does not repeat
             // them.
             initialized = true;
         }
    }
    
    private void clearBit(byte[] data, int bitoffset){
    	// Same encoding as setBit: 0x0101 clears mask 0x01 in data[1], and a null array or
    	// out-of-range index is ignored.
    	int byteIndex = bitoffset >> 8;
    	int bitValue = 0xff & bitoffset;
    	if(data == null){
    		return ;
    	} else if(byteIndex < 0 || byteIndex>=data.length){
    		return ;
    	}
    	else{
    		data[byteIndex] &= ~bitValue;
    	}
    }
    
	private void parseAidCapkStream(InputStream aidCapkStream) 
	{
		// Every parsed AID goes through H2 and every CAPK through Z2, the same paths callers use,
		// so each AID is merged with the terminal config and each success re-initialises the
		// kernel. A record for which H2 or Z2 returns false is skipped and the loop goes on.
		AidCapkParser parser = new AidCapkParser();
		parser.parse(aidCapkStream);
		profileVersion = parser.getVersion();
        for (com.newland.mtype.module.common.emv.a_2 aidData : parser.getAids()) {
            H2(aidData);
        }
        for (com.newland.mtype.module.common.emv.e_2 iccCAPublicKeys : parser.getCapks()) {
            Z2(iccCAPublicKeys.o(), iccCAPublicKeys);
        }
	}

	private void initJniCallback()
	{
        // Builds a new handler and re-initialises the kernel with the profile path; it runs in
        // initOnce and again after each successful change in D, E2, F0, H2, K2, Z2, a3 and y.
        callback = new EmvCallbackHandler(getDevice());
		jniService.jniemvInitialize(profilePath, callback);
	}

	private void ensureProfileDir() {
		// The path sits under the app's files directory and ends with a separator. mkdir creates
		// one level only, and if that fails DeviceRTException with code -112 is thrown before the
		// kernel is touched.
		StringBuilder profilePathBuilder = new StringBuilder();
		profilePathBuilder.append(context.getFilesDir()).append(File.separator).append("").append(File.separator);
		profilePath = profilePathBuilder.toString();
		File profileFolder = new File(profilePath);
		if (!profileFolder.exists()) {
		    if (!profileFolder.mkdir()) {
		        throw new DeviceRTException(-112, "");
		    }
		}
		log.f("emv profilePath:" + profilePath);
	}


	/**
	 * The task is built from typeMask and cardReaderCallback, bound to the stored context and
	 * attached to the current handler, and only then is jniemvUseOutCardReaderOnce(1) called.
	 */
	@Override
	public n_2 C3(int typeMask, CardReaderCallback cardReaderCallback) {
        CardReaderTask task = new CardReaderTask(getDevice(),typeMask,cardReaderCallback);
        task.readerManager.bind(task, context);
        callback.attach(task);
        jniService.jniemvUseOutCardReaderOnce(1);
        return task;
	}

	/**
	 * Operation 0x80 on an empty EmvParams is the call that clears all AIDs here; the kernel is
	 * re-initialised only when it returns 0.
	 */
	@Override
	public boolean D() {
		EmvParams emvParams = new EmvParams();
		int result = jniService.jniemvOperAID(emvParams, 0x80);
		if(result!=0) {
			log.f("failed to clear aids!" + result);
		} else {
			initJniCallback();
		}
		return result==0;
	}

	@Override
	public String E0() {
		 return MODULE_NAME;
	}

	/**
	 * The AID bytes go into o and their length into p, then operation 0x10 fills the same object
	 * from the kernel. A nonzero result returns null, and an aid longer than o makes arraycopy
	 * throw.
	 */
	@Override
	public com.newland.mtype.module.common.emv.a_2 E1(byte[] aid) {
		EmvParams emvParams = new EmvParams();
		System.arraycopy(aid, 0, emvParams.o, 0, aid.length);
		emvParams.p = (byte) (0xFF & aid.length);
		int result = jniService.jniemvOperAID(emvParams, 0x10);
		if(result!=0)
		{
			if(log.a())
				log.f("get aid failed!" + HexUtil2.bytesToHex(aid) + "," + "," + result);
			return null;
		}
		return toAidParams(emvParams);
		
	}

	/**
	 * Uses the same key as E1 (AID in o, length in p) with operation 0x01, the deletion code in
	 * this class; a null aid throws instead of returning false.
	 */
	@Override
	public boolean E2(byte[] aid) {
		EmvParams emvParams = new EmvParams();
        if(aid==null) {
        	throw new EmvTransferException("aid should not be null!");
        }
        System.arraycopy(aid, 0, emvParams.o, 0, aid.length);
        emvParams.p = (byte) (0xFF & aid.length);
        
        int result = jniService.jniemvOperAID(emvParams, 0x01);
        
        if(result!=0) 
        {
        	if(log.a()){
        		log.f("failed to delete aid![" + HexUtil2.bytesToHex(aid) + "]" + result);
        	}
        } else {
        	
	        initJniCallback();
        }
        return result==0;
	}

	/**
	 * Unlike E2, a null rid returns false instead of throwing. The key is the RID in f plus
	 * keyIndex cut to one byte in g, so an index of 0x1F5 is sent as 0xF5.
	 */
	@Override
	public boolean F0(byte[] rid, int keyIndex) {
		if(rid==null){
			if(log.a()){
				log.f("rid should not be null!");
			}
			return false;
		}
		
        CapkParams emvKey = new CapkParams();
        System.arraycopy(rid, 0, emvKey.f, 0, rid.length);
        emvKey.g = (byte) (0xFF & keyIndex);
        
        int result = jniService.jniemvOperCAPK(emvKey, 0x01);
        
        if(result!=0) 
        {
        	if(log.a()){
        		log.f("failed to delete capk:" + HexUtil2.bytesToHex(rid) + "," + result);
        	}
        } else {
        	initJniCallback();
	    }
        return result==0;
	}

    
	/**
	 * The caller's object is packed to TLV and unpacked so every field can be read by tag. The
	 * record written is built in layers: the terminal config (operation 0x20), then the stored
	 * parameters of this AID (0x10), then every tag present in the packet; tags the packet lacks
	 * keep the stored value.
	 */
	@Override
	public boolean H2(com.newland.mtype.module.common.emv.a_2 param) {
		TlvCollection packet = new com.newland.mtypex.tlv.TlvContainer();
		packet.unpack(dataPacker.b(param));
        byte[] rid = packet.getValue(0x9F06);
		
		EmvParams emvParams = new EmvParams();
        // Tag 9F06 is the EMV AID and is required; without it nothing reaches the kernel. The two
        // reads below only log their failures, so a new AID starts from the terminal config alone.
        if(rid==null) {
        	throw new EmvTransferException("aid should not be null!");
        }
        
		int result = jniService.jniemvOperAID(emvParams, 0x20);
        if(result!=0)log.b("failed to read trmnl config!" + result);
        
      //aid
        System.arraycopy(rid, 0, emvParams.o, 0, rid.length);
        emvParams.p = (byte) (0xFF & rid.length);
        result = jniService.jniemvOperAID(emvParams, 0x10);
        if(result!=0) log.b("failed to read aid params![" + HexUtil2.bytesToHex(rid) + "]" + result);
        
        byte[] d5a = packet.getValue(0xDF01);
        // DF01 is inverted: a first byte of 0x01 stores 0x00 in I, and any other value stores
        // 0x01.
        if(d5a!=null && d5a.length>0){
        	emvParams.I = d5a[0];
        	if(emvParams.I==0x01)emvParams.I=0x00;
        	else emvParams.I = 0x01;
        }
        byte[] appVersion = packet.getValue(0x9F08);
        // 9F08 is used when present, else 9F09; at most q.length bytes are copied and the rest of
        // q keeps its earlier content.
        if(appVersion==null) appVersion = packet.getValue(0x9F09);
        if(appVersion!=null){
        	System.arraycopy(appVersion, 0, emvParams.q, 0, Math.min(appVersion.length, emvParams.q.length));
        }
        
		byte[] tacDefault = packet.getValue(0xDF11);
		if(tacDefault != null){
			System.arraycopy(tacDefault, 0, emvParams.a, 0, Math.min(tacDefault.length, emvParams.a.length));
		}

        byte[] value = packet.getValue(0xDF12);
        if(value != null){
        	System.arraycopy(value, 0, emvParams.c, 0, Math.min(value.length, emvParams.c.length));
        }
        
        value = packet.getValue(0xDF13);
        if(value != null){
        	System.arraycopy(value, 0, emvParams.b, 0, Math.min(value.length, emvParams.b.length));
        }
        
        value = packet.getValue(0x9F1B);
        if(value != null){
        	System.arraycopy(value, 0, emvParams.s, 0, Math.min(value.length, emvParams.s.length));
        }
        
        value = packet.getValue(0xDF15);
        if(value != null){
        	System.arraycopy(value, 0, emvParams.f, 0, Math.min(value.length, emvParams.f.length));
        }
        
        value = packet.getValue(0xDF16);
        if(value != null && value.length>0){
        	// bcdToString's text, with trailing 'F' characters removed, is parsed as a decimal
        	// integer and cast to byte, so a parsed 200 is stored as -56 and comes back as 200
        	// through the 0xFF & in toAidParams. DF17 below goes into d the same way.
        	emvParams.e = (byte) Integer.valueOf(HexUtil2.removeTrailing(HexUtil2.bcdToString(value, 0, value.length*2, true), 'F')).intValue();
        }
        
        value = packet.getValue(0xDF17);
        if(value != null && value.length>0){
        	emvParams.d = (byte) Integer.valueOf(HexUtil2.removeTrailing(HexUtil2.bcdToString(value, 0, value.length*2, true), 'F')).intValue();
        }
        
        value = packet.getValue(0xDF14);
        if(value != null){
        	System.arraycopy(value, 0, emvParams.F, 0, Math.min(value.length, emvParams.F.length));
        	// D counts the DF14 bytes copied, capped at F.length; a DF28 tag later overwrites D.
        	emvParams.D = (byte) Math.min(value.length, emvParams.F.length);
        }
        
        // K is rebuilt from zero as a bit set: 9F7B adds 0x01, DF20 0x02, DF19 0x04 and DF21 0x08,
        // each only when its first 12 BCD digits are nonzero. All four nonzero gives 0x0F; a zero
        // value leaves both its bit clear and its stored array as read from the kernel.
        emvParams.K = 0x00;
        value = packet.getValue(0x9F7B);
        if(value != null){
            if(HexUtil2.bcdToInt(value, 0, 12, true)!=0){
            	emvParams.K |= 0x01;
            	System.arraycopy(value, 0, emvParams.L, 0, Math.min(value.length, emvParams.L.length));
            }
        }
        value = packet.getValue(0xDF20);
        if(value != null){
            if(HexUtil2.bcdToLong(value, 0, 12, true)!=0){
            	emvParams.K |= 0x02;
            	System.arraycopy(value, 0, emvParams.M, 0, Math.min(value.length, emvParams.M.length));
            }
        }
        value = packet.getValue(0xDF19);
        if(value != null){
            if(HexUtil2.bcdToInt(value, 0, 12, true)!=0){
            	emvParams.K |= 0x04;
            	System.arraycopy(value, 0, emvParams.N, 0, Math.min(value.length, emvParams.N.length));
            }
        }
        value = packet.getValue(0xDF21);
        if(value != null){
            if(HexUtil2.bcdToInt(value, 0, 12, true)!=0){
            	emvParams.K |= 0x08;
            	System.arraycopy(value, 0, emvParams.O, 0, Math.min(value.length, emvParams.O.length));
            }
        }

        // The AID now in o decides which bits of m change and the value stored in j. This runs
        // before DF18, so DF18 has the last word on mask 0x40 of m[1].
        emvParams.j = peekTypeByAid(emvParams.o, emvParams.m);
        
        byte[] value1 = packet.getValue(0xDF18);
        // A missing DF18 returns false before the final write, so nothing gathered above reaches
        // the kernel.
        if(value1 == null){
        	log.b("");
        	return false;
        }
        
        // A nonzero first byte of DF18 sets mask 0x40 in m[1]; zero clears it.
        if(value1[0]!=0x00){
        	setBit(emvParams.m, 0x0140);
        } else{
        	clearBit(emvParams.m, 0x0140);
        }
        
        byte[] value2 = packet.getValue(0x9F66);
        // 9F66 (the EMV terminal transaction qualifiers) is copied when present; when it is
        // absent, P is replaced by an array chosen by workingMode, which g sets, and any mode not
        // listed takes the default branch.
        if(value2 != null && value2.length>0){
        	System.arraycopy(value2, 0, emvParams.P, 0, Math.min(value2.length, emvParams.P.length));
        } else{
	        switch(workingMode){
	            case GENERAL:
	            case CHINAUMS:
	            	emvParams.P = new byte[]{};
	            	break;
	            case LAKALA:
	            	emvParams.P = new byte[]{};
	            	break;
	            default:
	            	emvParams.P = new byte[]{};
	            	break;
	        }
        }
        value2 = packet.getValue(0x9F15);
        if(value2!=null){
        	System.arraycopy(value2, 0, emvParams.u, 0, Math.min(value2.length, emvParams.u.length));
        }
        
        value2 = packet.getValue(0x5F2A);
        if(value2!=null){
        	System.arraycopy(value2, 0, emvParams.w, 0, Math.min(value2.length, emvParams.w.length));
        }
        
        value2 = packet.getValue(0x9F1A);
        if(value2!=null){
        	System.arraycopy(value2, 0, emvParams.A, 0, Math.min(value2.length, emvParams.A.length));
        }
        
        value2 = packet.getValue(0x5F36);
        if(value2!=null && value2.length>0){
        	emvParams.x = value2[0];
        }
        
        value2 = packet.getValue(0x9F35);
        if(value2!=null && value2.length>0){
        	emvParams.l = value2[0];
        }
        
        value2 = packet.getValue(0x9F40);
        if(value2!=null){
        	System.arraycopy(value2, 0, emvParams.n, 0, Math.min(value2.length, emvParams.n.length));
        }
        
        value2 = packet.getValue(0xDF26);
        if(value2!=null){
        	emvParams.Q = value2[0];
        }
        
        value2 = packet.getValue(0xDF27);
        if(value2!=null){
        	// DF27 overwrites p, which held the AID length, with its first byte; DF26, DF29 and
        	// DF28 likewise replace Q, E and D from their first bytes.
        	emvParams.p = value2[0];
        }
        value2 = packet.getValue(0xDF29);
        if(value2!=null){
        	emvParams.E = value2[0];
        }
        value2 = packet.getValue(0xDF28);
        if(value2!=null){
        	emvParams.D = value2[0];
        }
        value2 = packet.getValue(0xDF45);
        if(value2!=null){
        	System.arraycopy(value2, 0, emvParams.G, 0, Math.min(value2.length, emvParams.G.length));
        }
        value2 = packet.getValue(0x9F01);
        if(value2!=null){
        	System.arraycopy(value2, 0, emvParams.t, 0, Math.min(value2.length, emvParams.t.length));
        }
        
		// Operation 0x02 writes the merged record as an added AID, and only a 0 result
		// re-initialises the kernel.
		result = jniService.jniemvOperAID(emvParams, 0x02);
		if(result!=0) 
		{
			if(log.a()){
				log.f("failed to add aid![" + HexUtil2.bytesToHex(rid) + "]" + result);
			}
		}else {
	        initJniCallback();
        }
		return result==0;
	}

	/**
	 * For CAPKs, operation 0x20 clears all keys, while for AIDs the same code reads the terminal
	 * config; the meaning of a code depends on which JNI call receives it.
	 */
	@Override
	public boolean K2() {
		CapkParams emvKey = new CapkParams();
		int result = jniService.jniemvOperCAPK(emvKey, 0x20);
		if(result!=0) {
			log.f("failed to clear CAPublicKeys!" + result);
		} else{
			initJniCallback();
		}
		return result==0;
	}

	/**
	 * Runs a whole IC process without user input: the listener confirms every prompt and returns
	 * fixed answers, and this thread blocks until the listener reports success, an error or a
	 * fallback, or 48 seconds pass.
	 */
	@Override
	public com.newland.mtype.module.common.emv.i_2 K3() {
		AcctInfoCallback acctCallback = new AcctInfoCallback();
		n_2 process = createIcProcess(acctCallback);
		BigDecimal amount;
		boolean rfSupported;
		// Both branches pass 0.00 as the amount; only the contactless flag given to o differs,
		// taken from whether the card reader lists COMMON_RFCARDREADER.
		if(hasModule(ModuleType.COMMON_RFCARDREADER)){
			amount = new BigDecimal("0.00");
			rfSupported = true;
		} else{
			amount = new BigDecimal("0.00");
			rfSupported = false;
		}
		process.o(0, 153, amount, null, rfSupported);
		try {
			// An interrupt ends the wait early and is swallowed, so it leads to the same checks as
			// a timeout.
			acctCallback.waitForResult();
		} catch (InterruptedException e) {
		}
		// done holds the isSuccess flag from i, so a finished but failed run falls through. A
		// stored error is rethrown as EmvTransferException, wrapped when it is another type, and
		// null means a timeout or a failure with no error.
		if(acctCallback.done){
			return acctCallback.info;
		}
		if(acctCallback.error != null){
			if(!(acctCallback.error instanceof EmvTransferException)){
				throw new EmvTransferException("failed to get acct info!", acctCallback.error);
			}
			throw (EmvTransferException) acctCallback.error;
		}
		return null;
	}

	/**
	 * Writes the raw value under tagName into the kernel; the result is true only for kernel code
	 * 0.
	 */
	@Override
	public boolean P2(int tagName, byte[] value) {
		int result = jniService.jniemvsetdata(tagName, value, value.length);
		if(result==0)return true;
		else{
			log.b("failed to set EmvData!" + result);
			return false;
		}
    }

	/**
	 * The TLV bytes become an e_2 that is passed to Z2 with capk.o() as rid, so when o() is
	 * non-null it takes precedence over any 9F06 inside the TLV.
	 */
	@Override
	public boolean Q2(byte[] tlvTree) {
		com.newland.mtype.module.common.emv.e_2 capk = dataPacker.d(tlvTree, com.newland.mtype.module.common.emv.e_2.class, null);
		return Z2(capk.o(), capk);
	}

	@Override
	public ModuleType V0() {
		return null;
	}

	/**
	 * Unlike e1, this task gets TransferConfig.defaults() and has the IC reader enabled. K3
	 * obtains its task here, while q3 and v0 repeat these steps themselves and may also enable the
	 * RF reader.
	 */
	@Override
	protected n_2 createIcProcess(com.newland.mtype.module.common.emv.j_2 emvListener) {
		CardReaderTask task = new CardReaderTask(getDevice(), emvListener, TransferConfig.defaults());
		task.readerManager.bind(task, context);
		task.readerManager.enable(ModuleType.COMMON_ICCARDREADER);
		callback.attach(task);
		return task;
	}

	@Override
	public boolean Z() {
		return false;
	}

	/**
	 * The capk is packed and unpacked as TLV, and each present tag is copied into a fresh
	 * CapkParams. Unlike H2, nothing is read from the kernel first, so absent tags keep whatever
	 * CapkParams starts with.
	 */
	@Override
	public boolean Z2(byte[] rid, com.newland.mtype.module.common.emv.e_2 capk) {
		TlvCollection packet = new com.newland.mtypex.tlv.TlvContainer();
		packet.unpack(dataPacker.b(capk));
		CapkParams emvKey = new CapkParams();
		// A non-null rid argument wins; otherwise 9F06 from the TLV is used and its absence
		// throws. At most f.length bytes are copied.
		if(rid != null){
			System.arraycopy(rid, 0, emvKey.f, 0, Math.min(rid.length, emvKey.f.length));
		} else{
			rid = packet.getValue(0x9F06);
			if(rid == null){
				throw new EmvTransferException("rid should not be null!");
			}
			System.arraycopy(rid, 0, emvKey.f, 0, Math.min(rid.length, emvKey.f.length));
		}
		byte[] value = packet.getValue(0xDF02);
		if(value != null){
			System.arraycopy(value, 0, emvKey.a, 0, Math.min(value.length, emvKey.a.length));
			// b stores the full value length cast to byte even when the copy was cut to a.length.
			// A 248-byte value stores (byte)248 = -8, which d0 and y3 read back as 248 through
			// 0xFF &.
			emvKey.b = (byte) value.length;
		}
		value = packet.getValue(0xDF04);
		if(value != null){
			// Exactly three bytes of the padBytes result, padded with byte 0, are copied into c.
			System.arraycopy(HexUtil2.padBytes(value, 3, (byte) 0), 0, emvKey.c, 0, 3);
		}
		value = packet.getValue(0xDF03);
		if(value != null){
			System.arraycopy(value, 0, emvKey.d, 0, Math.min(value.length, emvKey.d.length));
		}
		value = packet.getValue(0xDF05);
		// Values shorter than three bytes are ignored. An 8-byte value is read as ASCII hex text
		// and converted, so the characters ABCD1234 become the four bytes AB CD 12 34; the result
		// is padded with byte 32 to four bytes and copied for the value's length.
		if(value != null && value.length >= 3){
			if(value.length == 8){
				value = HexUtil2.hexToBytes(new String(value));
			}
			byte[] expiry = HexUtil2.padBytes(value, 4, (byte) 32);
			System.arraycopy(expiry, 0, emvKey.e, 0, Math.min(value.length, emvKey.e.length));
		}
		value = packet.getValue(0x9F22);
		if(value != null && value.length > 0){
			// 9F22 (the EMV CA public key index) fills g from its first byte, and DF07 and DF06
			// fill h and i the same way.
			emvKey.g = value[0];
		}
		value = packet.getValue(0xDF07);
		if(value != null && value.length > 0){
			emvKey.h = value[0];
		}
		value = packet.getValue(0xDF06);
		if(value != null && value.length > 0){
			emvKey.i = value[0];
		}
		// Operation 0x02 stores the key; the kernel is re-initialised only when the result is 0.
		int result = jniService.jniemvOperCAPK(emvKey, 0x02);
		if(result!=0){
			if(log.a()){
				log.f("failed to update capk!" + HexUtil2.bytesToHex(rid) + "," + result);
			}
		} else{
			initJniCallback();
		}
		return result==0;
	}

	/**
	 * Listener for K3: every confirmation query answers true, PIN and account queries answer 0,
	 * the application index is 1, and the three ending callbacks i, n and u store their outcome
	 * under lock and notify the thread in waitForResult.
	 */
	private class AcctInfoCallback implements EmvEventCallback {
		
		/**
		 * error, info and done are written under lock by the ending callbacks and read by K3 once
		 * waitForResult returns.
		 */
		private Throwable error;
		private com.newland.mtype.module.common.emv.i_2 info;
		private boolean done = false;
		
		private Object lock = new Object();
		
		public AcctInfoCallback(){}

		@Override
		public boolean isCardNoConfirmed() {
			return true;
		}

		@Override
		public void b(n_2 emvTransController, o_2 emvTransInfo) {
		}

		@Override
		public int requestPinInput(String s, String s1, boolean b, int i) {
			return 0;
		}

		@Override
		public boolean isAmountConfirmed() {
			return true;
		}

		@Override
		public void g(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
			emvTransController.d(true);
		}

		@Override
		public boolean isCardholderCertValid(EmvCardholderCertType emvCardholderCertType, String s) {
			return true;
		}

		@Override
		public void i(boolean isSuccess, o_2 emvTransInfo) throws Exception {
			synchronized (lock) {
				// done takes isSuccess directly, so a failed completion leaves it false and K3
				// returns null unless an error was also stored.
				this.done = isSuccess;
				String expiryDate = emvTransInfo.x();
				// Only the first four characters of the expiry are kept; null or shorter values
				// pass through as they are.
				if(expiryDate != null && expiryDate.length() >= 4) {
					expiryDate = expiryDate.substring(0,4);
				}
				String cardSeqNo = emvTransInfo.E();
				// The card sequence number is left-padded with '0' to three characters, so "1"
				// becomes "001"; null stays null.
				String paddedSeqNo = cardSeqNo != null ? HexUtil2.padLeft(cardSeqNo, 3, '0') : cardSeqNo;
				byte[] track2Bs = emvTransInfo.q0();
				String track2;
				String serviceCode;
				if(track2Bs != null) {
					track2 = HexUtil2.bytesToHex(track2Bs);
					// The service code is the three characters starting five places after the
					// first 'D', and a null expiry is taken from the four characters right after
					// it. For 1234567890123456D25122011234, D is at 16, the expiry is 2512 and the
					// service code 201; without a 'D', indexOf gives -1 and characters 4 to 6 are
					// taken.
					serviceCode = track2.substring(track2.indexOf('D')+5,track2.indexOf('D')+8);
					//兼容为空的情况；
					expiryDate = expiryDate == null ? track2.substring(track2.indexOf('D')+1,track2.indexOf('D')+5) : expiryDate;
				} else {
					serviceCode = null;
					track2 = null;
				}
				
				info = new com.newland.mtype.module.common.emv.i_2(
						emvTransInfo.C(),
						emvTransInfo.T(),
						paddedSeqNo,
						expiryDate,
						emvTransInfo.g0(),
						emvTransInfo.e0(),
						serviceCode,
						track2
				);
				// Wakes the thread blocked in waitForResult once info is built.
				lock.notify();
			}
		}

		@Override
		public int getAccountType() {
			return 0;
		}

		@Override
		public boolean isEcSwitchOn() {
			return true;
		}

		@Override
		public int getSelectedAppIndex() {
			return 1;
		}

		@Override
		public void n(n_2 emvTransController, Exception error) {
			synchronized (lock) {
				this.error = error;
				lock.notify();
			}
		}

		@Override
		public boolean isOnlineConfirmed() {
			return true;
		}

		@Override
		public int getPinEntryResult() {
			return 0;
		}

		@Override
		public void q(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
			emvTransController.d(true);
		}

		@Override
		public void s(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
		}

		@Override
		public boolean isSignatureConfirmed() {
			return true;
		}

		@Override
		public void u(o_2 emvTransInfo) throws Exception {
			synchronized (lock) {
				// A fallback is stored as an EmvTransferException, which K3 rethrows as it is.
				this.error = new EmvTransferException("transfer to fallback");
				lock.notify();
			}
		}

		@Override
		public void v(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
			// Passes b() of the first entry's value in the map from k() to m, or null when the map
			// is empty; which entry is first follows that map's iteration order.
			Iterator iterator = emvTransInfo.k().entrySet().iterator();
			emvTransController.m(iterator.hasNext() ? ((o_2.a_2) ((Map.Entry) iterator.next()).getValue()).b() : null);
		}

		void waitForResult() throws InterruptedException {
			synchronized (lock) {
				// Blocks for at most 48000 ms, or until one of the ending callbacks calls notify.
				lock.wait(48000L);
			}
		}
	}
	
	void suspendTransaction(EmvTransInfo pbocTransInfo, boolean isPhaseSuspend ){
    	// Mode 0 uses jniemvSuspend and mode 1 jniemvrfsuspend; the argument is 0 when
    	// isPhaseSuspend is true and 1 otherwise, and any other mode throws EmvTransferException.
    	if(isPhaseSuspend){
    		if(pbocTransInfo.getMode() == 0){
    			jniService.jniemvSuspend(0);
    		} else if(1 == pbocTransInfo.getMode()){
    			jniService.jniemvrfsuspend(0);
    		} else{
    			throw new EmvTransferException("unknown mediatype:" + pbocTransInfo.getMode());
    		}
    	} else{
    		if(pbocTransInfo.getMode() == 0){
    			jniService.jniemvSuspend(1);
    		} else if(1 == pbocTransInfo.getMode()){
    			// The contactless suspend is issued before the RF card module is powered off with
    			// argument 3, and the power-off happens only when isCardRemoved is false.
    			jniService.jniemvrfsuspend(1);
    			
    			if(!pbocTransInfo.isCardRemoved()){
    				//不是在抽卡
    				RfCardModule rfModule = (RfCardModule)getDevice().R1(ModuleType.COMMON_RFCARDREADER);
    				rfModule.powerOff(3);
    			}
    		} else{
    			throw new EmvTransferException("unknown mediatype:" + pbocTransInfo.getMode());
    		}
    	}
    }

	
	<T extends com.newland.mtype.module.common.emv.c_2> T fetchTransInfo(Class<T> tagEntitySubClass, T filter){
    	// Works like fetchTransInfoWithTags, but the tag list comes from filter.d(); this local
    	// dataPacker hides the field with a fresh parser from HexUtil2.
    	com.newland.mtypex.module.common.emv.a_2 dataPacker = HexUtil2.getDataParser();
    	Set<Integer> tags = filter.d();
    	int size = tags.size();
    	int[] tagIntArray = new int[size];
    	Iterator<Integer> iter = tags.iterator();
    	int i=0;
		while(iter.hasNext()){
			tagIntArray[i++] = iter.next();
		}
    	
    	// The kernel may write up to 9 KB; only the length it returns is kept, and a negative
    	// return makes the array allocation throw NegativeArraySizeException.
    	byte[] vals = new byte[9 * 1024];
    	int length = jniService.jniemvFetchData(tagIntArray, size, vals, vals.length);
    	byte[] rlt = new byte[length];
    	System.arraycopy(vals, 0, rlt, 0, length);
    	log.f("get emv trans info:" +HexUtil2.bytesToHex(rlt));
    	return dataPacker.d(rlt, tagEntitySubClass, filter);
    }

	@Override
	public void a2(Context context) {
		
		InputStream sAidCapk = null;
		try {
			// An IOException opening the asset becomes EmvTransferException, so initOnce does not
			// run and context stays unset.
			sAidCapk = context.getAssets().open("aid_capk.app");
		} catch (IOException e) {
			log.e("open aid_capk.app failed!", e);
			throw new EmvTransferException("failed to init aid & capk");
		}
		setContextAndLoad(context, sAidCapk);
    }
	

	
	/**
	 * Updates terminal parameters: the current config is read (0x20), every tag present in the
	 * packet is laid over it, and the result is written with 0x40. A failed read is only logged,
	 * so the write then builds on the fresh EmvParams.
	 */
	@Override
	public boolean a3(y_2 transinfo) {
		TlvCollection packet = new com.newland.mtypex.tlv.TlvContainer();
		packet.unpack(dataPacker.b(transinfo));
		
		EmvParams emvParams = new EmvParams();
        
		int result = jniService.jniemvOperAID(emvParams, 0x20);
        if(result!=0)log.f("failed to read trmnl params!" + result);
        
        byte[] value = packet.getValue(0xDF7A);
        if(value!=null){
        	System.arraycopy(value, 0, emvParams.i, 0, Math.min(value.length, emvParams.i.length));
        }
        
        byte[] value1 = packet.getValue(0x9F35);
        if(value1!=null && value1.length>0){
        	emvParams.l = value1[0];
        }
        
        byte[] value2 = packet.getValue(0x9F33);
        if(value2!=null){
        	System.arraycopy(value2, 0, emvParams.m, 0, Math.min(value2.length, emvParams.m.length));
        }
        
        byte[] value3 = packet.getValue(0x9F40);
        if(value3!=null){
        	System.arraycopy(value3, 0, emvParams.n, 0, Math.min(value3.length, emvParams.n.length));
        }
        
        byte[] value4 = packet.getValue(0x9F39);
        if(value4!=null && value4.length>0){
        	emvParams.r = value4[0];
        }
        
        byte[] value5 = packet.getValue(0x9F01);
        if(value5!=null){
        	System.arraycopy(value5, 0, emvParams.t, 0, Math.min(value5.length, emvParams.t.length));
        }
        
        byte[] value6 = packet.getValue(0x9F15);
        if(value6!=null){
        	System.arraycopy(value6, 0, emvParams.u, 0, Math.min(value6.length, emvParams.u.length));
        }
        
        byte[] value7 = packet.getValue(0x9F16);
        if(value7!=null){
        	System.arraycopy(value7, 0, emvParams.v, 0, Math.min(value7.length, emvParams.v.length));
        }
        
        byte[] value8 = packet.getValue(0x9F4E);
        // H is replaced by a zeroed 20-byte array before 9F4E is applied, so an absent 9F4E clears
        // the stored value and a longer one is cut to 20 bytes.
        emvParams.H = new byte[20];
        if(value8!=null){
        	System.arraycopy(value8, 0, emvParams.H, 0, Math.min(value8.length, emvParams.H.length));
        }
        
        byte[] value9 = packet.getValue(0x5F2A);
        if(value9!=null){
        	System.arraycopy(value9, 0, emvParams.w, 0, Math.min(value9.length, emvParams.w.length));
        }
        
        byte[] value10 = packet.getValue(0x5F36);
        if(value10!=null && value10.length>0){
        	emvParams.x = value10[0];
        }
        
        byte[] value11 = packet.getValue(0x9F3C);
        if(value11!=null){
        	System.arraycopy(value11, 0, emvParams.y, 0, Math.min(value11.length, emvParams.y.length));
        }
        
        byte[] value12 = packet.getValue(0x9F3D);
        if(value12!=null && value12.length>0){
        	emvParams.z = value12[0];
        }
        
        byte[] value13 = packet.getValue(0x9F1A);
        if(value13!=null){
        	System.arraycopy(value13, 0, emvParams.A, 0, Math.min(value13.length, emvParams.A.length));
        }
        
        byte[] value14 = packet.getValue(0x9F1E);
        if(value14!=null){
        	System.arraycopy(value14, 0, emvParams.B, 0, Math.min(value14.length, emvParams.B.length));
        }
        
        byte[] value15 = packet.getValue(0x9F1C);
        if(value15!=null){
        	System.arraycopy(value15, 0, emvParams.C, 0, Math.min(value15.length, emvParams.C.length));
        }
        
        byte[] value16 = packet.getValue(0xDF45);
        if(value16!=null){
        	System.arraycopy(value16, 0, emvParams.G, 0, Math.min(value16.length, emvParams.G.length));
        	// Here E counts the DF45 bytes copied, capped at G.length; H2 sets E from DF29
        	// instead.
        	emvParams.E = (byte) Math.min(value16.length, emvParams.G.length);
        }
        
        byte[] value17 = packet.getValue(0xDF01);
        if(value17!=null && value17.length>0){
        	emvParams.I = value17[0];
        }
        
        byte[] value18 = packet.getValue(0xDF40);
        if(value18!=null && value18.length>0){
        	emvParams.J = value18[0];
        }
        
        // Every branch replaces P, so a3 overwrites P according to workingMode whatever the packet
        // holds, whereas H2 does this only when 9F66 is missing.
        switch(workingMode){
            case GENERAL:
            case CHINAUMS:
            	emvParams.P = new byte[]{};
            	break;
            case LAKALA:
            	emvParams.P = new byte[]{};
            	break;
            default:
            	emvParams.P = new byte[]{};
            	break;
        }
        
        // Operation 0x40 writes the terminal record; only a 0 result re-initialises the kernel.
        result = jniService.jniemvOperAID(emvParams, 0x40);
        
        if(result!=0) 
		{
        	if(log.a()){
		     log.b("failed to update trmnl params!" + result);
        	}
        } else {
        	initJniCallback();
        }
		return result==0;
	}

	o_2 runPbocTransaction(EmvTransInfo pbocTransInfo, o_2 emvInfo){
	    // Runs one kernel step: amounts and step flags go from the packed transaction info into
	    // the kernel, the contact or contactless start is called according to getMode(), some card
	    // data is re-read for follow-up steps, and the return code is mapped into result fields on
	    // emvInfo, which is returned.
	    TlvCollection packet = new com.newland.mtypex.tlv.TlvContainer();
		packet.unpack(dataPacker.b(pbocTransInfo));
    
	    //设置入口参数
	    PbocStepParams stepParams = newPbocParams();
	    // 9F02 (amount authorised) is stored under DF7E and 9F03 (amount other) under DF7F; an
	    // absent amount is skipped.
	    setTagsFromPacket(packet, 0x9F02, 0xDF7E);
	    setTagsFromPacket(packet, 0x9F03, 0xDF7F);
	    
	    byte[] value = packet.getValue(0xDF71);
	    // DF71 is required, and its first byte becomes b, which also selects the follow-up
	    // branches after the start call.
	    if(value==null || value.length<=0){
		    throw new EmvTransferException("pboc trans step should not be null!");
	    }
	    stepParams.b = value[0];

	    byte[] valueData2 = packet.getValue(0xDF72);
	    // DF72 defaults to 0x01 when absent or empty, and the value used is written back to the
	    // kernel with P2.
	    if(valueData2==null || valueData2.length<=0){
	    	valueData2 = new byte[]{0x01};
	    }
	    stepParams.d = valueData2[0];
	    P2(0xDF72, valueData2);

	    // For mode 1 the 9F66 value written depends on whether DF72 is 0x01 or 0x00; other DF72
	    // values leave 9F66 as it is.
	    if((valueData2[0]==0x01) && 1 == pbocTransInfo.getMode()){
	    	P2(0x9F66, new byte[]{});
	    } else if(valueData2[0] == 0x0 && 1 == pbocTransInfo.getMode()){
	    	P2(0x9F66, new byte[]{});
	    }
	
	    // DF7C (into a) and DF73 (into e) are both required; a missing or empty value throws
	    // before any start call.
	    value  = packet.getValue(0xDF7C);
	    if(value==null || value.length<=0){
	        throw new EmvTransferException("inner transaction type should not be null!");
	    }
	    stepParams.a = value[0];
	    
	    value  = packet.getValue(0xDF73);
	    if(value==null || value.length<=0){
	        throw new EmvTransferException("acctselected indicator should not be null!");
	    }
	
	    stepParams.e = value[0];
	    
	    // c is 1 for a contact start and becomes 3 for contactless.
	    stepParams.c = 1;
	    int resultCode = 0;
	    
	    if(pbocTransInfo.getMode()==0){
	    	resultCode = jniService.jniemvStart(stepParams);
	    }
	    else if(1 == pbocTransInfo.getMode()){
	    	stepParams.c=3;
	    	// The second start argument comes from getMerchantId parsed as a long, 0 when null;
	    	// non-numeric text throws NumberFormatException.
	    	long l2amount = pbocTransInfo.getMerchantId() != null ? Long.valueOf(pbocTransInfo.getMerchantId()):0L;
	    	resultCode = jniService.jniemvrfstart(stepParams, l2amount);
	        // A 0x12 result causes exactly one more contactless start with the same parameters,
	        // and its result is used whatever it is.
	        if(0x12 == resultCode){
	            resultCode = jniService.jniemvrfstart(stepParams, l2amount);
	        }
	    }
	    else{
	        throw new EmvTransferException("unknown mediatype:"  + pbocTransInfo.getMode());
	    }
	
	    //处理后续阶段的分支逻辑
	    if(stepParams.b==0x00 && resultCode >= 0
	    		&& matchesAidPrefix()
	       ){
	    	//重新获取tag数据
	        byte[] tags = new byte[15];
	        // For step 0 with a non-negative result and a matching AID, DF71, 9F51 and 9F77 are
	        // read with jniemvICCGetDataByTagName into 15-byte buffers, stored on emvInfo and
	        // written back to the kernel; a tag whose read fails is skipped.
	        int[] lengthHolder = new int[1];
			int len = 0;
			if(jniService.jniemvICCGetDataByTagName(0xDF71, tags, lengthHolder)==0){
				len = lengthHolder[0];
				byte[] valueData = new byte[len];
				System.arraycopy(tags, 0, valueData, 0, len);
				emvInfo.z1(HexUtil2.bytesToHex(valueData));
				jniService.jniemvsetdata(0xDF71, valueData, len);//设置到内核
			}
	        len = 0;
	        tags = new byte[15];
	        lengthHolder = new int[1];
	        if(jniService.jniemvICCGetDataByTagName(0x9F51, tags, lengthHolder)==0){
				len = lengthHolder[0];
				byte[] valueData = new byte[len];
				System.arraycopy(tags, 0, valueData, 0, len);
				// 9F51 goes to F0 as hex text with leading '0' characters removed, so hex 0156
				// becomes 156.
				emvInfo.F0(HexUtil2.removeLeading(HexUtil2.bytesToHex(valueData), '0'));
				jniService.jniemvsetdata(0x9F51, valueData, len);//设置到内核
			}
	        
	        len = 0;
	        tags = new byte[15];
	        lengthHolder = new int[1];
	        if(jniService.jniemvICCGetDataByTagName(0x9F77, tags, lengthHolder)==0){
				len = lengthHolder[0];
				byte[] valueData = new byte[len];
				System.arraycopy(tags, 0, valueData, 0, len);
				emvInfo.b1(valueData);
				jniService.jniemvsetdata(0x9F77, valueData, len);//设置到内核
			}
	    }
	
	    //ec
	    if(stepParams.b==0x01 && resultCode >= 0
	    		&& pbocTransInfo.getMode()==0
	    		&& matchesAidPrefix()
	      ){
	        // For step 1 in contact mode with a matching AID, 9F79 is read with e3 and, when
	        // present, stored as hex on emvInfo and written back to the kernel.
	        byte[] ecBalance = e3(0x9F79);
	        if(ecBalance!=null){
	    		emvInfo.u1(HexUtil2.bytesToHex(ecBalance));
				jniService.jniemvsetdata(0x9F79, ecBalance, ecBalance.length);//设置到内核
	        }
	    }
	      
        // The raw kernel code is stored with f1 before mapping; jniemvErrorCode is logged here and
        // stored with g1 at the end.
        emvInfo.f1(resultCode);
        log.f("----------reslutcode:" + resultCode);
        log.f("----------errorCode:" + jniService.jniemvErrorCode());
	    
	    int transResult;
	    // Mapping: 0, 10, 12, 17 and 0xFF01 to 0xFF03 give 0x00; 1 and 13 give 0x01; 3, 15 and 16
	    // give 0x03, all three groups first fetching the fetchTags values into emvInfo. 2 and 14
	    // give 0x02 and 4 gives 0x04 without a fetch, -2 gives 0xfe, -2105 passes through, and
	    // anything else gives 0xff.
	    switch(resultCode){
	    	case -2105:
	    		transResult = -2105;
	    		break;
	    	case -2:
	    		transResult = 0xfe;
	    		break;
	    	case 9:
	    		// Code 9 in mode 1 first sends ten APDUs over the RF module, for i from 1 to 10
	    		// with a 30-second timeout each, keeps only 47-byte responses as t_2 entries and
	    		// stores them with x1; code 9 then continues into the success group and maps to
	    		// 0x00.
	    		if(1 == pbocTransInfo.getMode()){
	    			RfCardModule rfModule = (RfCardModule)getDevice().R1(ModuleType.COMMON_RFCARDREADER);
	    			List<t_2> rfLogs = new ArrayList<t_2>();
	    			for(int i = 1; i < 11; i++){
	    				byte[] resp = rfModule.sendApdu(HexUtil2.hexToBytes("" + (i < 10 ? "0" + i : "") + ""), 30L, TimeUnit.SECONDS);
	    				if(resp.length == 47){
	    					rfLogs.add(new t_2(resp));
	    				}
	    			}
	    			emvInfo.x1(rfLogs);
	    		}
	    		// fall through: handled like a successful result
	    	case 0:
	    	case 10:
	    	case 12:
	    	case 17:
	    	case 0xFF01:
	    	case 0xFF02:
	    	case 0xFF03:
	    		fetchTransResult(emvInfo);
	    		transResult = 0x00;
	    		break;
	    	case 1:
	    	case 13:
	    		fetchTransResult(emvInfo);
	    		transResult = 0x01;
	    		break;
	    	case 2:
	    	case 14:
	    		transResult = 0x02;
	    		break;
	    	case 3:
	    	case 15:
	    	case 16:
	    		fetchTransResult(emvInfo);
	    		transResult = 0x03;
	    		break;
	    	case 4:
	    		transResult = 0x04;
	    		break;
	    	default:
	    		transResult = 0xff;
	    }
	    
	    log.f(transResult+"");
        // h1 receives the mapped result and g1 the kernel error code read after the step.
        emvInfo.h1(transResult);
        emvInfo.g1(jniService.jniemvErrorCode());
	    return emvInfo;
	}

	/**
	 * Lists every CAPK by index. The modulus is cut to 0xFF & b bytes, field e is turned into
	 * digit text by bcdToString and parsed with the formatter, and one failed parse aborts the
	 * whole list with DeviceRTException -100.
	 */
	@Override
	public List<com.newland.mtype.module.common.emv.e_2> d0() {
		List<com.newland.mtype.module.common.emv.e_2> ret = new ArrayList<com.newland.mtype.module.common.emv.e_2>();
		int count = jniService.jniGetCAPKCount();
        for(int i=0; i<count; i++){
        	CapkParams emvKey = new CapkParams();
        	jniService.jniGetCAPK(i, emvKey);
        	byte[] cpki = new byte[0xFF & emvKey.b];
    		String dateStr = HexUtil2.bcdToString(emvKey.e, 0, emvKey.e.length*2, true);
    		SimpleDateFormat format = new SimpleDateFormat("");
    		Date expiredDate;
    		try {
    			expiredDate = format.parse(dateStr);
    		} catch (ParseException e) {
    			throw new DeviceRTException(-100, "could not parse dateStr to yyyyMMdd!" + dateStr);
    		}
    		
    		System.arraycopy(emvKey.a, 0, cpki, 0, cpki.length);
    		com.newland.mtype.module.common.emv.e_2 capk = new com.newland.mtype.module.common.emv.e_2(0xFF & emvKey.g, emvKey.i, emvKey.h, cpki, emvKey.c, emvKey.d, expiredDate);
    		// Each listed key also gets f through r; y3 builds its result without this call.
    		capk.r(emvKey.f);
    		ret.add(capk);
        }
		
        return ret; 
	}
	
    o_2 runSecondIssuance(EmvTransInfo pbocTransInfo, w_2 emvResponse, o_2 emvInfo){
        // DF7C becomes a, the response is packed and handed to the kernel whole in m with its
        // length in n, and the response code picks o.
        PbocStepParams stepParams = newPbocParams();
        TlvCollection pbocTransInfoPacket = new com.newland.mtypex.tlv.TlvContainer();
		pbocTransInfoPacket.unpack(dataPacker.b(pbocTransInfo));
        
	    byte[] value  = pbocTransInfoPacket.getValue(0xDF7C);
	    if(value==null || value.length<=0){
	        throw new EmvTransferException("inner transaction type should not be null!");
	    }
	    stepParams.a = value[0];
	    
	    byte[] roc = dataPacker.b(emvResponse);

		TlvCollection responseTlvCollection = new com.newland.mtypex.tlv.TlvContainer();
		responseTlvCollection.unpack(dataPacker.b(emvResponse));
        
		byte[] value11;
		// The response code comes from 8A, or else from the last two bytes of 91, and throws when
		// neither exists. Only the first two bytes become text, so a shorter value throws.
		value = responseTlvCollection.getValue(0x8A);
		if(value==null){
			value11 = responseTlvCollection.getValue(0x91);
			if(value11 != null){
				value = Arrays.copyOfRange(value11, value11.length-2, value11.length);
			}
		}
		if(value==null) throw new EmvTransferException("authcode not exists!");
    		
	    String resp = new String(value, 0, 2);
	    
	    stepParams.l = resp.getBytes();
	    
	    // "00" sets o to 0x06, "01" sets 0x08, and any other code, such as "05", sets 0x07; the
	    // same two characters are also kept in l.
	    if("00".equals(resp)){
	        stepParams.o = 0x06;
	    } else if("01".equals(resp)){
	        stepParams.o = 0x08;
	    } else{
	        stepParams.o = 0x07;
	    }
	    
	    stepParams.b = 0x08;
	    stepParams.m = roc;
	    stepParams.n = roc.length;
	    
	    int resultCode = 0;
	    
	    if(pbocTransInfo.getMode() == 0){
	    	resultCode = jniService.jniemvStart(stepParams);
	    } else if(1 == pbocTransInfo.getMode()){
	        // Mode 1 parses getMerchantId as the second start argument; this step has no retry on
	        // 0x12.
	        long l2amount = Long.valueOf(pbocTransInfo.getMerchantId());
	        resultCode = jniService.jniemvrfstart(stepParams, l2amount);
	    } else{
	        throw new EmvTransferException("unknown mediatype:" + pbocTransInfo.getMode());
	    }
	    
	    emvInfo.f1(resultCode);
	    
	    log.f("-doSecondIssurance0---------errorCode:" + jniService.jniemvErrorCode());
	    log.f("-doSecondIssurance0---------reslutcode:" + resultCode);
	    
	    // 0, 1, 2, 3 and 4 keep their values, -2 gives 0xfe, -1 gives -2105 when jniemvErrorCode
	    // reports -2105 and 0xff otherwise, and other codes give 0xff; fetchTags data is collected
	    // for 0, 1 and 3 only.
	    switch(resultCode){
    		case 0 : resultCode = 0; break;
    		case 1 : resultCode = 1; break;
    		case -1: resultCode = jniService.jniemvErrorCode() == -2105? -2105:0xff; break;
    		case -2: resultCode = 0xfe; break;
    		case 3 : resultCode = 0x03; break;
    		case 2 : resultCode = 0x02; break;
    		case 4 : resultCode = 0x04; break;
    		default: resultCode = 0xff;
	    }
	    
	    if(resultCode == 0){
	    	fetchTransResult(emvInfo);
	    }
	    
	    if(resultCode == 1){
	    	fetchTransResult(emvInfo);
	    }
	    
	    if(resultCode == 3){
	    	fetchTransResult(emvInfo);
	    }
	    
	    log.f("-doSecondIssurance0---------df75Rslt2:" + resultCode);
        emvInfo.h1(resultCode);
        emvInfo.g1(jniService.jniemvErrorCode());
	    return emvInfo;
    }
	
	
	/**
	 * The bare task: bound to the context and attached to the handler, with no reader enabled here
	 * and no TransferConfig passed.
	 */
	@Override
	public n_2 e1(com.newland.mtype.module.common.emv.j_2 emvListener) {
        CardReaderTask task = new CardReaderTask(getDevice(),emvListener);
        task.readerManager.bind(task, context);
        callback.attach(task);
        return task;
	}

	/**
	 * Unlike o1, the status and length come back separately: 0 means success with the length in
	 * lengthHolder[0], any other status returns null. The buffer holds up to 1024 bytes.
	 */
	@Override
	public byte[] e3(int tagName) {
		byte[] tagVals = new byte[1024];
        int[] lengthHolder = new int[1];
		int length;
		if(jniService.jniemvICCGetDataByTagName(tagName, tagVals, lengthHolder)==0){
			length = lengthHolder[0];
			byte[] value = new byte[length];
			System.arraycopy(tagVals, 0, value, 0, length);
			return value; 
		} else return null;
	}

	t_2 readPbocLog(int i, r_2 pbocLogFormat)
	{
		// Index i goes straight to jniemvGetPBOCLog; readAllPbocLogs passes 1 upward,
		// readPbocLogFormat passes 0 and countPbocLogs passes -2.
		byte[] pbocLogs=new byte[256];
		int read= jniService.jniemvGetPBOCLog(i,pbocLogs, pbocLogs.length);
		if(read<=0) {
			log.h("read pboc log failed!");
			return null;
		}
		byte[] rlt = new byte[read];
		System.arraycopy(pbocLogs, 0, rlt, 0, read);
		return new t_2(rlt, pbocLogFormat);
	}

	@Override
	public void g(EmvWorkingMode emvWorkingMode) {
		// workingMode is read by H2 when 9F66 is missing and by a3 on every update.
		this.workingMode = emvWorkingMode;
	}

	@Override
	public boolean g1(byte[] tlvTree) {
		// The TLV bytes become an a_2, which then goes through the full H2 merge and write.
		com.newland.mtype.module.common.emv.a_2 tlvData = dataPacker.d(tlvTree, com.newland.mtype.module.common.emv.a_2.class, null);
		return this.H2(tlvData);  
	}

	@Override
	public String i() {
		return MODULE_NAME;
	}

	void fetchTransResult(o_2 emvTransInfo){
		// Fills emvTransInfo with the value of each tag in fetchTags; runPbocTransaction and
		// runSecondIssuance call it for results in the success, 0x01 and 0x03 groups.
		fetchTransInfoWithTags(o_2.class, emvTransInfo, fetchTags);
	}
	
	public void loadDefaultParams(InputStream aidCapkRes)
	{
		// The terminal config is read into the shared emvParams, and defaults are built and
		// written with 0x40 only when that read fails. The AID/CAPK stream is parsed in either
		// case.
		int result = jniService.jniemvOperAID(emvParams, 0x20);
        if(result!=0) {
        	log.b("failed to read trmnl config!" + result);
        	// The default record starts with g zeroed and h at 0; the p_2 flags below are applied
        	// with c or e, and d() then supplies the bytes copied into i, a() bytes long.
        	Arrays.fill(emvParams.g, (byte) 0);
        	emvParams.h = 0x00;
        	
        	com.newland.mtype.module.common.emv.b_2 tags = new p_2();
        	tags.c(p_2.c);
        	tags.c(p_2.d);
        	tags.c(p_2.e);
        	tags.c(p_2.f);
        	tags.e(p_2.g);
        	tags.c(p_2.h);
        	tags.c(p_2.i);
        	tags.c(p_2.j);
        	
        	tags.c(p_2.m);
        	tags.c(p_2.n);
        	tags.c(p_2.o);
        	tags.c(p_2.p);
        	tags.e(p_2.q);
        	tags.c(p_2.r);
        	tags.c(p_2.s);
        	tags.c(p_2.t);
        	
        	tags.c(p_2.u);
        	tags.c(p_2.v);
        	tags.e(p_2.w);
        	tags.e(p_2.x);
        	tags.c(p_2.y);
        	tags.e(p_2.z);
        	tags.c(p_2.A);
        	tags.e(p_2.B);
        	
        	tags.c(p_2.C);
        	tags.c(p_2.D);
        	tags.c(p_2.E);
        	tags.c(p_2.F);
        	tags.c(p_2.G);
        	tags.e(p_2.H);
        	tags.e(p_2.I);
        	tags.e(p_2.J);
        	
        	tags.c(p_2.K);
        	tags.c(p_2.L);
        	tags.c(p_2.M);
        	tags.e(p_2.N);
        	tags.c(p_2.O);
        	tags.c(p_2.P);
        	
        	tags.e(p_2.k);
        	tags.e(p_2.l);
        	
        	log.f(""+ HexUtil2.bytesToHex(tags.d()));
        	
        	System.arraycopy(tags.d(), 0, emvParams.i, 0, tags.a());
        	emvParams.j = 0x02;
        	emvParams.k = 0x01;
        	emvParams.l = 0x22;
        	
        	// The x_2 flags fill m and the d_2 flags fill n in the same way, each copying a()
        	// bytes from d().
        	com.newland.mtype.module.common.emv.b_2 capabilities = new x_2();
        	capabilities.c(x_2.c);
        	capabilities.c(x_2.d);
        	capabilities.c(x_2.e);
        	capabilities.c(x_2.f);
        	
        	capabilities.c(x_2.g);
        	capabilities.c(x_2.h);
        	capabilities.e(x_2.i);
        	capabilities.c(x_2.j);
        	
        	capabilities.c(x_2.k);
        	capabilities.c(x_2.l);
        	capabilities.c(x_2.m);
        	capabilities.e(x_2.n);
        	capabilities.c(x_2.o);
        	
        	log.f(""+ HexUtil2.bytesToHex(capabilities.d()));
        	System.arraycopy(capabilities.d(), 0, emvParams.m, 0, capabilities.a());
        	
        	
        	com.newland.mtype.module.common.emv.b_2 tvr = new com.newland.mtype.module.common.emv.d_2();
        	tvr.c(com.newland.mtype.module.common.emv.d_2.c);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.d);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.e);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.f);
        	
        	tvr.c(com.newland.mtype.module.common.emv.d_2.g);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.h);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.i);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.j);
        	
        	tvr.c(com.newland.mtype.module.common.emv.d_2.k);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.l);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.m);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.n);
        	
        	tvr.c(com.newland.mtype.module.common.emv.d_2.o);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.p);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.q);
        	tvr.c(com.newland.mtype.module.common.emv.d_2.r);
        	
        	tvr.c(com.newland.mtype.module.common.emv.d_2.s);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.t);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.u);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.v);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.w);
        	
        	tvr.e(com.newland.mtype.module.common.emv.d_2.x);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.y);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.z);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.A);
        	tvr.e(com.newland.mtype.module.common.emv.d_2.B);

        	tvr.c(com.newland.mtype.module.common.emv.d_2.C);
        	log.f(""+ HexUtil2.bytesToHex(tvr.d()));
        	System.arraycopy(tvr.d(), 0, emvParams.n, 0, tvr.a());
        	
        	
        	emvParams.r = (byte) 0x80;
            System.arraycopy(new byte[]{}, 0, emvParams.t, 0, 6);
            System.arraycopy(new byte[]{}, 0, emvParams.u, 0, 2);
            System.arraycopy("123456789012345".getBytes(), 0, emvParams.v, 0, 15);
            System.arraycopy(new byte[]{}, 0, emvParams.w, 0, 2);
            emvParams.x = 0x00;
            System.arraycopy(new byte[]{}, 0, emvParams.y, 0, 2);
            emvParams.z = 0x00;
            System.arraycopy(new byte[]{}, 0, emvParams.A, 0, 2);
            System.arraycopy("".getBytes(), 0, emvParams.B, 0, 8);
            System.arraycopy("12345678".getBytes(), 0, emvParams.C, 0, 8);
            emvParams.J = 0x00;
            emvParams.K = 0x00;
            System.arraycopy(new byte[]{}, 0, emvParams.L, 0, 6);
            System.arraycopy(new byte[]{}, 0, emvParams.M, 0, 6);
            System.arraycopy(new byte[]{}, 0, emvParams.N, 0, 6);
            System.arraycopy(new byte[]{}, 0, emvParams.O, 0, 6);
            // P is zeroed before the z_2 flags are copied in, so the bytes past statusFlags.a()
            // stay zero.
            Arrays.fill(emvParams.P, (byte) 0);
            com.newland.mtype.module.common.emv.b_2 statusFlags = new z_2();
            statusFlags.e(z_2.c);
            statusFlags.e(z_2.d);
            statusFlags.e(z_2.e);
            statusFlags.e(z_2.f);
            statusFlags.e(z_2.g);
            statusFlags.e(z_2.h);
            statusFlags.e(z_2.i);
            log.f(""+ HexUtil2.bytesToHex(statusFlags.d()	));
            System.arraycopy(statusFlags.d(), 0, emvParams.P, 0, statusFlags.a());
        	
            emvParams.Q = 0x00;
            // p is set last to 0x10 and the whole record is written with 0x40; a failure is only
            // logged, and the stream is still parsed.
            emvParams.p = 0x10;
            
            result = jniService.jniemvOperAID(emvParams, 0x40);
            
            if(result!=0) 
    		{
             log.b("failed to init trmnl params!" + result);
            }
        }
		
		// Runs after the optional default write, so each AID imported through H2 merges with
		// whatever terminal config the kernel then returns.
		parseAidCapkStream(aidCapkRes);
		
	}

	/**
	 * Fetches all the given tags in one call, in array order, into a buffer of up to 9 KB and
	 * returns the bytes as a hex string.
	 */
	@Override
	public String m2(int[] tags){
		byte[] vals = new byte[9 * 1024];
		int length = jniService.jniemvFetchData(tags, tags.length, vals, vals.length);
		byte[] rlt = new byte[length];
		System.arraycopy(vals, 0, rlt, 0, length);
		return HexUtil2.bytesToHex(rlt);
	}
	
	protected boolean hasModule(ModuleType moduleType){
		// Looks up the COMMON_CARDREADER module, casts it to RFCardReader and scans its supported
		// list; a null list gives false. K3, q3 and v0 decide contactless support by passing
		// COMMON_RFCARDREADER here.
		RFCardReader reader = (RFCardReader)getDevice().R1(ModuleType.COMMON_CARDREADER);
		ModuleType[] modules = reader.getSupportedModules();
		if(modules == null)
			return false;
		
		for(ModuleType moduleItem : modules){
			if(moduleType == moduleItem)
				return true;
		}
		
		return false;
	}

	@Override
	public byte[] o1(int tagName){
		byte[] tagVals = new byte[1024];
		// jniemvgetdata returns the length written; zero or less is logged and returns null, which
		// matchesAidPrefix treats as no match.
		int length = jniService.jniemvgetdata(tagName, tagVals, tagVals.length);
		if(length > 0){
			byte[] rlt = new byte[length];
			System.arraycopy(tagVals, 0, rlt, 0, rlt.length);
			return rlt;
		} else{
			log.b("failed to get EmvchData!" + length);
			return null;
		}
	}

	int countPbocLogs(){
        byte[] pbocLogs=new byte[256];
        // Index -2 asks for the record count; zero or a failure becomes -1, so readAllPbocLogs
        // skips its loop.
        int read=jniService.jniemvGetPBOCLog(-2,pbocLogs, pbocLogs.length);
        if(read<=0){
        	log.h("no pboc record found!");
        	read=-1;
        }
		return read;
	}

	/**
	 * Same synchronous pattern as K3 with EcLogCallback. The IC reader is always enabled, and the
	 * RF reader too when present, which also selects transaction type 64 instead of 14; the logs
	 * are gathered inside the listener's g callback.
	 */
	@Override
	public List<com.newland.mtype.module.common.emv.h_2> q3() {
		EcLogCallback ecCallback = new EcLogCallback();
		CardReaderTask task = new CardReaderTask(getDevice(), ecCallback, TransferConfig.defaults());
		task.readerManager.bind(task, context);
		task.readerManager.enable(ModuleType.COMMON_ICCARDREADER);
		callback.attach(task);
		ModuleType rfType = ModuleType.COMMON_RFCARDREADER;
		int transType;
		if(hasModule(rfType)){
			task.readerManager.enable(rfType);
			transType = 64;
		} else{
			transType = 14;
		}
		task.o(0, transType, new BigDecimal(0), new BigDecimal(0), false);
		try {
			ecCallback.waitForResult();
		} catch (InterruptedException e) {
		}
		// done reflects the isSuccess flag from i; the logs read in g are returned only when it is
		// true, and a stored error is rethrown as in K3.
		if(ecCallback.done){
			return ecCallback.ecLogs;
		}
		if(ecCallback.error != null){
			if(!(ecCallback.error instanceof EmvTransferException)){
				throw new EmvTransferException("failed to get acct info!", ecCallback.error);
			}
			throw (EmvTransferException) ecCallback.error;
		}
		return null;
	}
	
	r_2 readPbocLogFormat(){
		byte[] pbocLogFormat=new byte[256];
        // Index 0 returns the format record that readPbocLog needs to build each t_2.
        int read=jniService.jniemvGetPBOCLog(0,pbocLogFormat, pbocLogFormat.length);
        if(read<=0){
        	log.h("read pboc log fmt failed!");
        	return null;
        }
        byte[] rlt = new byte[read];
		System.arraycopy(pbocLogFormat, 0, rlt, 0, read);
		return new r_2(rlt);
	}
	
	public List<t_2> readAllPbocLogs(){
		List<t_2> ret = new ArrayList<t_2>();
		// The count is read before the format; records 1 to count are read in order and the loop
		// stops at the first failed read, so a gap ends the list early. A missing format gives an
		// empty list.
		int count = countPbocLogs();
		r_2 pbocLogFormat = readPbocLogFormat();
		if(pbocLogFormat == null)
			return ret;
		
		t_2 pbocLog;

		for(int i=1; i<=count; i++){
			pbocLog = readPbocLog(i, pbocLogFormat);
			if(pbocLog==null) break;
			ret.add(pbocLog);
		}
		return ret;
	}

	/**
	 * PBOC-log counterpart of q3: type 55 when RF is present and 10 otherwise, with
	 * PbocLogCallback collecting the records.
	 */
	@Override
	public List<t_2> v0() {
		PbocLogCallback pbocCallback = new PbocLogCallback();
		CardReaderTask task = new CardReaderTask(getDevice(), pbocCallback, TransferConfig.defaults());
		task.readerManager.bind(task, context);
		task.readerManager.enable(ModuleType.COMMON_ICCARDREADER);
		callback.attach(task);
		ModuleType rfType = ModuleType.COMMON_RFCARDREADER;
		int transType;
		if(hasModule(rfType)){
			task.readerManager.enable(rfType);
			transType = 55;
		} else{
			transType = 10;
		}
		task.o(0, transType, new BigDecimal(0), new BigDecimal(0), false);
		try {
			pbocCallback.waitForResult();
		} catch (InterruptedException e) {
		}
		if(pbocCallback.done){
			return pbocCallback.pbocLogs;
		}
		if(pbocCallback.error != null){
			if(!(pbocCallback.error instanceof EmvTransferException)){
				throw new EmvTransferException("failed to get acct info!", pbocCallback.error);
			}
			throw (EmvTransferException) pbocCallback.error;
		}
		return null;
	}

	@Override
	public List<com.newland.mtype.module.common.emv.a_2> v1() {
		List<com.newland.mtype.module.common.emv.a_2> ret = new ArrayList<com.newland.mtype.module.common.emv.a_2>();
		// Reads each AID record by index and converts it with toAidParams; with a count of zero
		// the list is empty.
		int count = jniService.jniGetAIDCount();
		for(int i=0; i<count; i++){
			EmvParams aidParams = new EmvParams();
			jniService.jniGetAID(i, aidParams);
			ret.add(toAidParams(aidParams));
		}
		return ret;
	}
	
	int countEcLogs(){
		 byte[] logs=new byte[256];
        // Index -2 asks for the EC record count; zero or a failure becomes -1, so readAllEcLogs
        // skips its loop.
        int read=jniService.jniemvGetecloadLog(-2,logs, logs.length);
        if(read<=0){
        	log.h("no ec record found!");
        	read=-1;
        }
		return read;
	}
	
	com.newland.mtype.module.common.emv.f_2 readEcLogFormat(){
		byte[] ecLogFormat=new byte[256];
        // Index 0 returns the format record that readEcLog needs to build each h_2.
        int read=jniService.jniemvGetecloadLog(0,ecLogFormat, ecLogFormat.length);
        if(read<=0){
        	log.h("read ec log fmt failed!");
        	return null;
        }
        byte[] rlt = new byte[read];
		System.arraycopy(ecLogFormat, 0, rlt, 0, read);
		return new com.newland.mtype.module.common.emv.f_2(rlt);
	}
	
	com.newland.mtype.module.common.emv.h_2 readEcLog(int index, com.newland.mtype.module.common.emv.f_2 fmt)
	{
		byte[] logs=new byte[256];
		int read= jniService.jniemvGetecloadLog(index,logs, logs.length);
		if(read<=0) {
			log.h("read ec log failed!");
			return null;
		}
		byte[] rlt = new byte[read];
		System.arraycopy(logs, 0, rlt, 0, read);
		return new com.newland.mtype.module.common.emv.h_2(rlt, fmt);
	}
	
	public List<com.newland.mtype.module.common.emv.h_2> readAllEcLogs(){
		List<com.newland.mtype.module.common.emv.h_2> ret = new ArrayList<com.newland.mtype.module.common.emv.h_2>();
		// Same flow as readAllPbocLogs: count first, then format, then records 1 to count until
		// the first failed read.
		int count = countEcLogs();
		com.newland.mtype.module.common.emv.f_2 ecLogFormat = readEcLogFormat();
		if(ecLogFormat == null)
			return ret;
		
		com.newland.mtype.module.common.emv.h_2 ecLog;

		for(int i=1; i<=count; i++){
			ecLog = readEcLog(i, ecLogFormat);
			if(ecLog==null) break;
			ret.add(ecLog);
		}
		return ret;
	}

    /**
     * For each stored key a delete is issued with the given rid and that key's index, so the rid
     * is paired with every stored index. The result reflects only the last delete; with no stored
     * keys the loop is skipped and true is returned.
     */
    @Override
    public boolean y(byte[] rid){
    	if(rid==null){
    		if(log.a())
    		   log.f("rid should not be null!");
			return false;
		}
    	
    	List<com.newland.mtype.module.common.emv.e_2> emvCAPublicKeys = new ArrayList<com.newland.mtype.module.common.emv.e_2>();
		int count = jniService.jniGetCAPKCount();
		int result = 0;
        for(int i=0; i<count; i++){
        	CapkParams emvKey = new CapkParams();
        	jniService.jniGetCAPK(i, emvKey);
        	CapkParams emvKeyOut = new CapkParams();
        	emvKeyOut.g=(byte) (0xFF & emvKey.g);
        	System.arraycopy(rid, 0, emvKeyOut.f, 0, rid.length);
        	result = jniService.jniemvOperCAPK(emvKeyOut, 0x01);
        	if(result!=0) 
    		{
        		if(log.a()){
	    		    log.f("failed to clear capks:" + HexUtil2.bytesToHex(rid) + "," + result);
        		}
        	} else {
        		initJniCallback();
        	}
        }
		
        return result==0;
	}


	@Override
	public com.newland.mtype.module.common.emv.e_2 y3(byte[] rid, int keyIndex) {
		CapkParams emvKey = new CapkParams();
		// rid is assigned to f as it is, then operation 0x10 fills emvKey from the kernel; a
		// nonzero result returns null.
		emvKey.f = rid;
		emvKey.g=(byte) (0xFF & keyIndex);
		int result = jniService.jniemvOperCAPK(emvKey, 0x10);
		if(result!=0) {
    		if(log.a()){
				log.f("get capk failed!" + HexUtil2.bytesToHex(rid) + "," + keyIndex + "," + result);
    		}
			return null;
		}
		// As in d0, the modulus is cut to 0xFF & b bytes and the date text parsed, with a failed
		// parse throwing DeviceRTException -100.
		byte[] cpki = new byte[0xFF & emvKey.b];
		String dateStr = HexUtil2.bcdToString(emvKey.e, 0, emvKey.e.length*2, true);
		SimpleDateFormat format = new SimpleDateFormat("");
		Date expiredDate;
		try {
			expiredDate = format.parse(dateStr);
		} catch (ParseException e) {
			throw new DeviceRTException(-100, "could not parse dateStr to yyyyMMdd!" + dateStr);
		}
		
		System.arraycopy(emvKey.a, 0, cpki, 0, cpki.length);
		return new com.newland.mtype.module.common.emv.e_2(0xFF & emvKey.g, emvKey.i, emvKey.h, cpki, emvKey.c, emvKey.d, expiredDate);
	}
	
	<T extends com.newland.mtype.module.common.emv.c_2> T fetchTransInfoWithTags(Class<T> tagEntitySubClass, T filter, Set<Integer> tags){
    	// Turns the tag set into an int array in iteration order, asks the kernel for every value
    	// in one call, and passes the returned TLV bytes with filter to d to produce the result.
    	com.newland.mtypex.module.common.emv.a_2 dataPacker = HexUtil2.getDataParser();
    	int size = tags.size();
    	int[] tagIntArray = new int[size];
    	Iterator<Integer> iter = tags.iterator();
    	int i=0;
		while(iter.hasNext()){
			tagIntArray[i++] = iter.next();
		}
    	
    	byte[] vals = new byte[9 * 1024];
    	int length = jniService.jniemvFetchData(tagIntArray, size, vals, vals.length);
    	byte[] rlt = new byte[length];
    	System.arraycopy(vals, 0, rlt, 0, length);
    	log.f("get emv trans info:" +HexUtil2.bytesToHex(rlt));
    	return dataPacker.d(rlt, tagEntitySubClass, filter);
    }

	/**
	 * Returns null without any kernel call.
	 */
	com.newland.mtype.module.common.emv.h_2 readEcLogUnused(){
		return null;
	}

	/**
	 * Listener for q3: g reads every EC log record and then calls n(true) on the controller, while
	 * i, n and u store done or an error under lock and notify waitForResult.
	 */
	private class EcLogCallback implements com.newland.mtype.module.common.emv.j_2 {
		
		private Throwable error;
		private boolean done = false;
		private Object lock = new Object();
		private List<com.newland.mtype.module.common.emv.h_2> ecLogs = new ArrayList<com.newland.mtype.module.common.emv.h_2>();
		
		public EcLogCallback(){}

		@Override
		public void b(n_2 emvTransController, o_2 emvTransInfo) {
		}

		@Override
		public void g(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
			// The logs are read before the controller receives n(true).
			ecLogs = readAllEcLogs();
			emvTransController.n(true);
		}

		@Override
		public void i(boolean isSuccess, o_2 emvTransInfo) throws Exception {
			synchronized (lock) {
				this.done = isSuccess;
				lock.notify();
			}
		}

		@Override
		public void n(n_2 emvTransController, Exception error) {
			synchronized (lock) {
				this.error = error;
				lock.notify();
			}
		}

		@Override
		public void q(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
		}

		@Override
		public void s(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
		}

		@Override
		public void u(o_2 emvTransInfo) throws Exception {
			synchronized (lock) {
				this.error = new EmvTransferException("transfer to fallback");
				lock.notify();
			}
		}

		@Override
		public void v(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
			Iterator iterator = emvTransInfo.k().entrySet().iterator();
			emvTransController.m(iterator.hasNext() ? ((o_2.a_2) ((Map.Entry) iterator.next()).getValue()).b() : null);
		}

		void waitForResult() throws InterruptedException {
			synchronized (lock) {
				lock.wait(48000L);
			}
		}
		
	}
	
	/**
	 * Listener for v0, the same as EcLogCallback except that g reads PBOC log records into
	 * pbocLogs.
	 */
	private class PbocLogCallback implements com.newland.mtype.module.common.emv.j_2 {
		
		private Throwable error;
		private boolean done = false;
		private Object lock = new Object();
		private List<t_2> pbocLogs = new ArrayList<t_2>();
		
		public PbocLogCallback(){}
		
		@Override
		public void b(n_2 emvTransController, o_2 emvTransInfo) {
		}

		@Override
		public void g(n_2 emvTransController,
				o_2 emvTransInfo) throws Exception {
			// The records are read before the controller receives n(true).
			pbocLogs = readAllPbocLogs();
			emvTransController.n(true);
		}

		@Override
		public void i(boolean isSuccess, o_2 emvTransInfo) throws Exception {
			synchronized (lock) {
				this.done = isSuccess;
				lock.notify();
			}
		}

		@Override
		public void n(n_2 emvTransController, Exception error) {
			synchronized (lock) {
				this.error = error;
				lock.notify();
			}
		}

		@Override
		public void q(n_2 emvTransController, o_2 emvTransInfo)
				throws Exception {
		}

		@Override
		public void s(n_2 emvTransController, o_2 emvTransInfo) throws Exception {
		}

		@Override
		public void u(o_2 emvTransInfo) throws Exception {
			synchronized (lock) {
				this.error = new EmvTransferException("transfer to fallback");
				lock.notify();
			}
		}

		@Override
		public void v(n_2 emvTransController, o_2 emvTransInfo)
				throws Exception {
			Iterator iterator = emvTransInfo.k().entrySet().iterator();
			emvTransController.m(iterator.hasNext() ? ((o_2.a_2) ((Map.Entry) iterator.next()).getValue()).b() : null);
		}

		void waitForResult() throws InterruptedException {
			synchronized (lock) {
				// Blocks for at most 48000 ms, or until i, n or u calls notify.
				lock.wait(48000L);
			}
		}
		
	}

}
