/*
 * Drives the EMV kernel through the hooks of the base EmvTransfer class. Before the kernel starts,
 * beginKernel packs the configured PIN key entry into a binary payload and picks which tag list
 * the card data should return. Later hooks hand queries and results to the terminal's COMMON_EMV
 * module. Every delegated call goes through getDataHandler, which first pushes this instance's
 * working mode into the module. CONTEXT_TAGS is built once per class load and shared by all
 * instances.
 */
package com.newland.me.emv2;

import codec.IntegerSerializer;
import codec.KeyManageTypeCodec;
import com.newland.mtype.ModuleType;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.emv.CardInfo;
import com.newland.mtype.module.common.emv.CardResponse2;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtype.module.common.emv.EmvListener;
import com.newland.mtype.module.common.emv.EmvProcess;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.KeyEntry;
import com.newland.mtype.module.common.emv.TlvEntity;
import com.newland.mtype.module.common.pin.KeyManageType;
import terminal.DeviceHandle;
import app.pin.KeyHandle;
import util.HexUtil2;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class EmvProcessorImpl extends EmvTransfer implements EmvProcess {
	private static Logger LOGGER = LoggerFactory.getLogger(EmvProcessorImpl.class);
	/**
	 * Encoded tag list for every tag declared on EmvCardData2, shared by all instances.
	 */
	private static byte[] CONTEXT_TAGS = BaseEmvModule.encodeTags(TlvEntity
			.collectTags(EmvCardData2.class));

	static {
		// Runs once when the class loads, so the encoded tag list is logged a single time rather
		// than once per transaction.
		LOGGER.debug("trans context:"
				+ HexUtil2.bytesToHex(CONTEXT_TAGS));
	}
	
	/**
	 * Constructors without a mode argument fall back to EmvWorkingMode.GENERAL; the mode is only
	 * stored here and reaches the module on each getDataHandler call.
	 */
	public EmvProcessorImpl(DeviceHandle deviceHandle, EmvListener listener) {
		super(deviceHandle, listener);
		this.workingMode = EmvWorkingMode.GENERAL;
	}
	
	
	public EmvProcessorImpl(DeviceHandle deviceHandle, int mediaMode, EmvListener listener) {
		super(deviceHandle, mediaMode, listener);
		this.workingMode = EmvWorkingMode.GENERAL;
	}

	public EmvProcessorImpl(DeviceHandle deviceHandle,
		      EmvListener emvListenerProxy, List<ProcessingMode> modes) {
	    super(deviceHandle, emvListenerProxy, modes);
	    this.workingMode = EmvWorkingMode.GENERAL;
	}
	  
	/**
	 * Only this constructor takes the working mode from the caller, and a null value is passed on
	 * to the module as is.
	 */
	public EmvProcessorImpl(DeviceHandle deviceHandle,
		      EmvListener emvListenerProxy, List<ProcessingMode> modes, EmvWorkingMode workingMode) {
	    super(deviceHandle, emvListenerProxy, modes);
	    
	    this.workingMode = workingMode;
	 }
	
	/**
	 * Returns null for a null entry. Otherwise it writes fields in a fixed order that is read back
	 * by position: key-handle index, key manage type, one zero byte, 20 bytes of 0x46, a 4-byte
	 * length followed by the key-handle data, the PIN key index, 10 bytes of key data, an enabled
	 * flag, the key version, then a 4-byte length followed by the GBK bytes of the key name. Any
	 * exception inside, including the null-handle and wrong-length checks, is rethrown as
	 * EmvTransferException with the cause attached.
	 */
	private byte[] buildPinConfigPayload(KeyEntry keyEntry){
		if (keyEntry != null) {
			try {
				ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
				KeyHandle wk = keyEntry.getKeyHandle();
				int wkIdx;
				byte[] wkData;
				if(wk==null){
					throw new IllegalArgumentException("wk should not be null!");
				}
				if(wk.hasData()){
					wkIdx=wk.getIndex();
					wkData=wk.getData();
				}else{
					wkIdx=wk.getIndex();
					wkData=new byte[0];
				}
				
				KeyManageType keyManageType  = keyEntry.getKeyManageType();
				int pinKeyIndex = keyEntry.getKeyIndex();
				byte[] pinKeyData = keyEntry.getKeyData();
				boolean pinKeyEffect = keyEntry.isEnabled();
				int pinKeyVersion = keyEntry.getKeyVersion();
				String keyName = keyEntry.getKeyName();
				
				IntegerSerializer intType=new IntegerSerializer();
				arrayOutputStream.write(intType.serialize(wkIdx));
				arrayOutputStream.write(new KeyManageTypeCodec().serialize(keyManageType));
				arrayOutputStream.write(0);
				byte [] wkName = new byte[20];
				Arrays.fill(wkName, (byte)0x46);
				arrayOutputStream.write(wkName);
				arrayOutputStream.write(HexUtil2.intToBytes(wkData.length, 4, true));
				arrayOutputStream.write(wkData);
				arrayOutputStream.write(intType.serialize(pinKeyIndex));
				// A missing key block becomes ten zero bytes so the field keeps its fixed width;
				// any other length is rejected rather than padded or cut, so 8 bytes throws.
				if (pinKeyData == null) {
					pinKeyData = new byte[10];
					Arrays.fill(pinKeyData, (byte) 0x00);
				}
				if (pinKeyData.length != 10)
					throw new EmvTransferException("pin padding length should be 10!");
				arrayOutputStream.write(pinKeyData);
				// Enabled flag is encoded as 1 or 0, using the same IntegerSerializer as the indexes.
				if (pinKeyEffect){
					arrayOutputStream.write(intType.serialize(1));
				}else{
					arrayOutputStream.write(intType.serialize(0));
				}
				arrayOutputStream.write(intType.serialize(pinKeyVersion));
				// A null key name fails here with a NullPointerException, which the catch below
				// rewraps.
				byte[] keyNamehex = keyName.getBytes("GBK");
				arrayOutputStream.write(HexUtil2.intToBytes(keyNamehex.length, 4, true));
				arrayOutputStream.write(keyNamehex);

				byte[] pinconfigPayload = arrayOutputStream.toByteArray();
				// the payload carries key material, so only its size is logged
				LOGGER.debug("pin config payload length:"
						+ pinconfigPayload.length);
				return pinconfigPayload;
			} catch (Exception e) {
				throw new EmvTransferException(
						"failed to create pinconfg payload:" + e.getMessage(), e);
			}
		}
		return null;
	}
	private EmvWorkingMode workingMode ;
	/**
	 * The cast requires the COMMON_EMV module to be a BaseEmvModule, otherwise a
	 * ClassCastException follows. Re-applying the mode on each call ensures the module has this
	 * instance's mode before queryConfig, processWithTags, processOnline, processIssuerScript or
	 * setFlag runs.
	 */
	private BaseEmvModule getDataHandler(){
		BaseEmvModule module = (BaseEmvModule) getModule();
		module.setWorkingMode(workingMode);
		return module;
	}
	@Override
	public byte[] fetchTlv(int tag) {
		return null;
	}

	@Override
	protected void setRfPresent(boolean presented) {
		
	}

	@Override
	protected EmvModule getModule() {
		return (EmvModule) getTerminal().getModule(ModuleType.COMMON_EMV);
	}

	@Override
	public CardInfo getCardInfo(Set<Integer> tags) {
		return getDataHandler().queryConfig(tags);
	}

	@Override
	public EmvCardData2 getTlvSet(Set<Integer> tags) {
		// getResult() comes from EmvTransfer and is passed through unchanged along with the tag
		// filter.
		return getDataHandler().processWithTags(tags, getResult());
	}

	@Override
	public void setTerminalData(byte[] taggedTlvData) {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public void setAmountLimits(int randomTSLimit, int maxOfflineRate, BigDecimal clessLimit, BigDecimal clessCAVMlimit, boolean clessCVMLimitEnabled, boolean clessDECVMLimitEnabled) {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public EmvCardData2 createResult(EmvTransInfo transInfo, EmvCardData2 result) {
		return getDataHandler().processOnline(transInfo, result);
	}



	@Override
	protected EmvCardData2 processStep(EmvTransInfo transInfo, CardResponse2 cardResponse, EmvCardData2 result) {
		return getDataHandler().processIssuerScript(cardResponse, result);
	}

	@Override
	public void sendCommand(int i, byte[] bytes) {
		
	}

	@Override
	public void sendApdu(int i, byte[] bytes, int apduTimeout) {
		
	}

	@Override
	protected void beginKernel(EmvTransInfo transInfo) {
		// With no key entry configured, the TLV data is not set here, so whatever transInfo
		// already held is kept.
		KeyEntry keyEntry = getEmvConfig();
		if (keyEntry != null) {
			transInfo.setTlvData(buildPinConfigPayload(keyEntry));
		}
		// Mode 1 uses CONTEXT_TAGS. Any other mode sends its own list without 0x9f5d and leaves
		// the shared one whole.
		if(transInfo.getMode()==1){
			transInfo.setCardData(CONTEXT_TAGS);
		}else{
			Set<Integer> tags = TlvEntity.collectTags(EmvCardData2.class);
			if (tags.contains(0x9f5d)) {
				tags.remove(0x9f5d);
			}
			transInfo.setCardData(BaseEmvModule.encodeTags(tags));
		}
		
		
	}

	@Override
	protected void finishKernel(EmvTransInfo transInfo, boolean success) {
		// Passes the kernel outcome to the module, whichever way it went.
		getDataHandler().setFlag(success);
	}
}
