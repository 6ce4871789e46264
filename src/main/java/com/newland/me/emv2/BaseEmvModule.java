/*
 * Issues EMV configuration and transaction commands to the device through the inherited execute
 * and executeWithTimeout calls, and turns the replies into card data, applications and tag lists.
 * Most configuration methods wrap one command in try/catch and report success as a boolean, so any
 * exception from building or running the command becomes false. The query methods let exceptions
 * propagate and cast the reply to the matching response type. Transactions are handed to
 * EmvProcessorImpl with a list of ProcessingMode values. getScripts drives one with the inner
 * LogFetcher listener and blocks until a callback clears the shared transFinished flag.
 */
package com.newland.me.emv2;

import com.newland.me.emv.CaPublicKeyCommand;
import com.newland.me.emv.CaPublicKeyCommand.CaPublicKeyResponse;
import com.newland.me.emv.EmvAidConfigCommand;
import com.newland.me.emv.EmvAidConfigCommand.EmvAidConfigResponse;
import com.newland.me.emv.EmvFinishCommand;
import com.newland.me.emv.EmvFinishCommand.EmvFinishResponse;
import com.newland.me.emv.EmvProcessCommand;
import com.newland.me.emv.EmvProcessCommand.EmvProcessResponse;
import com.newland.me.emv.EmvTagListCommand;
import com.newland.me.emv.EmvTagListCommand.EmvTagListResponse;
import com.newland.me.emv.TransactionEndCommand;
import com.newland.me.cmd.emv.EmvValidateCommand;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.emv.CardInfo;
import com.newland.mtype.module.common.emv.CardResponse;
import com.newland.mtype.module.common.emv.CardResponse2;
import com.newland.mtype.module.common.emv.EmvApplication;
import com.newland.mtype.module.common.emv.EmvCardData;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtype.module.common.emv.EmvListener;
import com.newland.mtype.module.common.emv.EmvManager;
import com.newland.mtype.module.common.emv.EmvProcess;
import com.newland.mtype.module.common.emv.EmvTagInfo;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.KeyEntry;
import com.newland.mtype.module.common.emv.TerminalDataBlock;
import com.newland.mtype.module.common.emv.TlvEntity;
import com.newland.mtype.module.common.emv.TransactionData;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.module.common.emv.EmvTagInfoTable;
import callback.ProcessCallback;
import util.HexUtil2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * EMV 管理模块。
 */
public class BaseEmvModule extends EmvModule implements EmvManager {
	private volatile KeyEntry transProcessor;
	private Logger logger = LoggerFactory.getLogger(BaseEmvModule.class);
	/**
	 * Shared between getScripts and LogFetcher: getScripts sets it to TRUE before a log fetch, and
	 * onFinished, onError or onTimeout set it to FALSE to end the wait loop.
	 */
	private Boolean transFinished = Boolean.TRUE;
	/**
	 * Tag information table loaded once when the class is initialised and shared by all instances;
	 * getLegacyTag reads from it.
	 */
	private static final EmvTagInfoTable emvConfig = HexUtil2
			.getTagInfoTable();
	/**
	 * Used as seconds by the executeWithTimeout calls in this class; LogFetcher.waitForResult
	 * passes the same number to Object.wait, which counts milliseconds.
	 */
	private static final int TIMEOUT_SECONDS = 60;

	@Override
	public EmvProcess createProcess(int i, ProcessCallback procConfig) {
		// Callers always get UnsupportedOperationException; the methods here that return an
		// EmvProcess are startTransaction and createHandler.
		throw new UnsupportedOperationException("not support this method!");
	}

	/**
	 * Concatenates the byte encoding of each tag in the set's iteration order, and an empty set
	 * yields an empty array. queryConfig, processWithTags and BaseQpbocModule's transaction
	 * context are built with it.
	 */
	protected static byte[] encodeTags(Set<Integer> tags) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (Integer tag : tags) {
			try {
				byte[] tagBytes = HexUtil2.toTagBytes(tag,
						true);
				baos.write(tagBytes);
			} catch (IOException e) {
				throw new DeviceRTException(-100,
						"init trans context required tag failed!");
			}
		}
		return baos.toByteArray();
	}

	@Override
	public boolean verifyTerminalData(byte[] bs) {
		// Returns true only if creating and executing the command throws nothing; every exception,
		// device errors included, becomes false with no logging.
		try {
			CaPublicKeyCommand caKeyCmd = CaPublicKeyCommand.forDelete(bs);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean verifyApplication(byte[] bs, EmvApplication emvApplication) {
		try {
			CaPublicKeyCommand caKeyCmd = CaPublicKeyCommand.forKey(bs,
					emvApplication);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean hasTag(byte[] bs) {
		try {
			EmvAidConfigCommand emvAidConfigCmd = EmvAidConfigCommand
					.forRemoval(bs);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean checkSignature(byte[] bs) {
		try {
			CaPublicKeyCommand caKeyCmd = CaPublicKeyCommand.forLoad(bs);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isReady() {
		try {
			EmvAidConfigCommand emvAidConfigCmd = EmvAidConfigCommand
					.forEmpty();
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public EmvCardData parseTlv(byte[] bs) {
		EmvAidConfigCommand emvAidConfigCmd = EmvAidConfigCommand
				.forSelected(bs);
		// Unlike the boolean methods, failures here propagate, and the cast assumes execute
		// returned an EmvAidConfigResponse.
		EmvAidConfigResponse emvAidConfigResponse = (EmvAidConfigResponse) this
				.execute(emvAidConfigCmd);
		return emvAidConfigResponse.decodeAidConfig();
	}

	@Override
	public EmvApplication findApplication(byte[] bs, int i) {
		CaPublicKeyCommand cmd = CaPublicKeyCommand.forIndexed(bs, i);
		CaPublicKeyResponse response = (CaPublicKeyResponse) this
				.execute(cmd);
		return response.decodeCaPublicKey();
	}

	@Override
	public boolean verifyTlv(byte[] bs) {
		try {
			EmvAidConfigCommand emvAidConfigCmd = EmvAidConfigCommand
					.forSelected(bs);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isOpen() {
		try {
			// Probes the device by sending a load command with null data; the result reflects only
			// whether that command completed without an exception.
			CaPublicKeyCommand cmd = CaPublicKeyCommand.forLoad(null);
			this.execute(cmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public boolean matchTag(byte[] bs, int i) {
		try {
			CaPublicKeyCommand caKeyCmd = CaPublicKeyCommand
					.forIndexed(bs, i);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	protected EmvCardData2 processIssuerScript(
			CardResponse2 cardResponse, EmvCardData2 cardData) {
		// Blocks up to TIMEOUT_SECONDS seconds for the reply, then decodes it together with the
		// supplied cardData.
		EmvFinishCommand finisCmd = new EmvFinishCommand(cardResponse);
		EmvFinishResponse finishResponse = (EmvFinishResponse) this
				.executeWithTimeout(finisCmd,
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return finishResponse.decodeResult(cardData);
	}

	protected void setFlag(boolean bool) {
		// No try/catch, so a failing end-of-transaction command propagates to the caller.
		this.execute(new TransactionEndCommand(bool));
	}

	@Override
	public boolean checkCardData(EmvCardData emvCardData) {
		try {
			EmvAidConfigCommand emvAidConfigCmd = EmvAidConfigCommand
					.forAidConfig(emvCardData);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	protected EmvCardData2 processOnline(EmvTransInfo emvTransInfo, EmvCardData2 cardData) {
		EmvProcessCommand processCmd = new EmvProcessCommand(emvTransInfo);
		EmvProcessResponse processResponse = (EmvProcessResponse) this
				.executeWithTimeout(processCmd, TIMEOUT_SECONDS,
						TimeUnit.SECONDS);
		return processResponse.decodeResult(cardData);
	}

	@Override
	public List<EmvCardData> getTlvData() {
		EmvAidConfigCommand cmd = EmvAidConfigCommand.forDefault();
		EmvAidConfigResponse response = (EmvAidConfigResponse) this
				.execute(cmd);
		return response.decodeAidConfigList();
	}

	@Override
	public boolean validateParams(TransactionData transactionData) {
		try {
			EmvValidateCommand cmd = new EmvValidateCommand(transactionData);
			this.execute(cmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	protected CardInfo queryConfig(Set<Integer> requestedTags) {
		// Copies into a new set so the caller's set is left unchanged, and a tag requested both by
		// the caller and by CardInfo's fields is sent once.
		Set<Integer> tags = new HashSet<Integer>();
		tags.addAll(requestedTags);
		tags.addAll(TlvEntity.collectTags(CardInfo.class));
		EmvTagListCommand cmd = new EmvTagListCommand(
				encodeTags(tags));
		EmvTagListResponse response = (EmvTagListResponse) this
				.executeWithTimeout(cmd, TIMEOUT_SECONDS,
						TimeUnit.SECONDS);
		return response.decodeTagList();
	}

	protected EmvCardData2 processWithTags(Set<Integer> tags, EmvCardData2 cardData) {
		Set<Integer> tagSet = new HashSet<Integer>();
		tagSet.addAll(tags);
		// Adds the tags reported by a fresh EmvCardData2 instance, so they are requested whether
		// or not the caller listed them.
		tagSet.addAll(new EmvCardData2().getTags());
		EmvTagListCommand cmd = new EmvTagListCommand(
				encodeTags(tagSet));
		EmvTagListResponse response = (EmvTagListResponse) this
				.executeWithTimeout(cmd,
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return response.decodeTagListInto(cardData);
	}

	@Override
	public byte[] getTagBytes(int tag) {
		return null;
	}

	@Override
	public List<EmvApplication> getApplications() {
		CaPublicKeyCommand cmd = CaPublicKeyCommand.forDefault();
		CaPublicKeyResponse response = (CaPublicKeyResponse) this
				.execute(cmd);
		return response.decodeCaPublicKeyList();
	}

	@Override
	public EmvProcess startTransaction(EmvListener listener) {
		// Uses partialModeList (modes 0, 1, 4); createHandler and getScripts use basicModeList,
		// and EmvModule2 uses fullModeList.
		return new EmvProcessorImpl(getDevice(), listener, ProcessingMode.partialModeList());
	}

	@Override
	public String formatTags(int[] tags) {
		return null;
	}

	@Override
	public List<CardResponse> getResponses() {
		return null;
	}

	@Override
	public List<TerminalDataBlock> getScripts() {
		// Reset before the processor is created, so a FALSE left by an earlier fetch does not end
		// the wait loop at once.
		transFinished = Boolean.TRUE;
		LogFetcher listener = new LogFetcher();
		EmvProcessorImpl emvProcessorImpl = new EmvProcessorImpl(getDevice(), listener, ProcessingMode.basicModeList());
		// The processor is given the values 0, 10, two zero amounts and false before the wait
		// begins.
		emvProcessorImpl.setLegacyLimits(0, 10, new BigDecimal(0), new BigDecimal(0), false);
		// 等待回调结束
		while (transFinished) {
			// Each waitForResult returns on notify or after its short timed wait, and the loop
			// then re-checks transFinished; an exception from the wait is logged and the loop
			// continues.
			try {
				listener.waitForResult();
			} catch (Exception e) {
				logger.error("MEEmvModule fetchPbocLog 线程等待异常：" + e);
			}
		}
		// success is set by onFinished. When onError or onTimeout fired instead, the error is
		// logged and null is returned, as it is after an unsuccessful finish with no error.
		// Records already collected are then discarded.
		if (listener.success) {
			return listener.logs;
		} else if (null != listener.error) {
			logger.error("MEEmvModule fetchPbocLog fetchPbloLogListener抛异常："
					+ listener.error);
		}
		return null;
	}

	@Override
	public byte[] getTagData(int tag) {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public boolean setTagValue(int tag, byte[] value) {
		throw new UnsupportedOperationException("not support this method!");
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_EMV;
	}

	@Override
	protected EmvProcess createHandler(
			EmvListener listener) {
		// Uses basicModeList, modes 0 and 2.
		return new EmvProcessorImpl(getDevice(), listener, ProcessingMode.basicModeList());
	}

	public BaseEmvModule(DeviceBase device) {
		super(device);
	}

	@Override
	KeyEntry getKernelConfig() {
		return transProcessor;
	}

	@Override
	public EmvTagInfo getLegacyTag(int tag) {
		// Looks the tag up in the shared static table; the cast assumes the stored value is an
		// EmvTagInfo.
		return (EmvTagInfo) emvConfig.getTagInfos().get(tag);
	}

	@Override
	public void setWorkingMode(EmvWorkingMode workingMode) {
		// Stores into the inherited workingMode2; the commands built in this class do not read it,
		// but EmvModule2 passes it to each operation.
		this.workingMode2 = workingMode;

	}

	/**
	 * Listener for getScripts: it collects script records in onRequest and reports the outcome
	 * through its own fields and the outer transFinished flag, under lock.
	 */
	private class LogFetcher implements EmvListener {
		private List<TerminalDataBlock> logs = new ArrayList<TerminalDataBlock>();
		private Object lock = new Object();
		/**
		 * success and error are written under lock by the ending callbacks and read by getScripts
		 * after its wait loop ends.
		 */
		private boolean success = false;
		private Throwable error;

		@Override
		public void onStarted(EmvProcess emvProcess, EmvCardData2 startEmvData) {

		}

		@Override
		public void onRequest(EmvProcess emvProcess,
				EmvCardData2 onReturningEmvData)
				throws Exception {
			// Records are cut from the value of tag 0xDF77; when that tag is absent, nothing is
			// collected and forceOnline is left unchanged.
			byte[] scripts = onReturningEmvData.getTagValue(0xDF77);
			if (scripts != null) {
				try {
					int len = 44;
					// A value shorter than 44 bytes holds no complete record, so the method
					// returns without collecting anything or forcing online.
					if ((scripts.length / len) < 1) {
						return;
					}
					byte[] stbs = null;
					// Only whole 44-byte slots are read: for a 100-byte value index is 2, records
					// start at offsets 0 and 44, and the trailing 12 bytes are ignored. The first
					// 43 bytes of each slot become one TerminalDataBlock.
					int index = (scripts.length / len);
					for (int j = 0; j < index; j++) {
						stbs = new byte[43];
						System.arraycopy(scripts, len * j, stbs, 0, stbs.length);
						TerminalDataBlock scriptData = new TerminalDataBlock(stbs, stbs.length);
						logs.add(scriptData);
					}
				} catch (Exception e) {
					e.printStackTrace();
					logger.error("MEEmvModule fetchPbocLog onRequestTransferConfirm异常：" + e);
				}
				// Runs even when parsing threw, because the catch only logs.
				emvProcess.setForceOnline(true);
			}
		}

		@Override
		public void onFinished(boolean isSuccess,
				EmvCardData2 onFinishedEmvData)
				throws Exception {
			logger.debug("MEEmvModule fetchPbocLog onEmvFinished ---------------------------");
			// success is stored, the waiter is notified and the flag cleared, all while holding
			// lock.
			synchronized (lock) {
				success = isSuccess;
				lock.notify();
				transFinished = Boolean.FALSE;
			}
		}

		@Override
		public void onError(EmvProcess emvProcess, Exception ex) {
			synchronized (lock) {
				error = ex;
				lock.notify();
				transFinished = Boolean.FALSE;
			}
		}

		@Override
		public void onResponse(EmvProcess emvProcess,
				EmvCardData2 onRequestOnlineEmvData)
				throws Exception {
			logger.debug("MEEmvModule fetchPbocLog onRequestOnline ---------------------------");
		}

		@Override
		public void onConfirm(
				EmvProcess emvProcess,
				EmvCardData2 onRequestPinEntryEmvData)
				throws Exception {
			logger.debug("MEEmvModule fetchPbocLog onRequestPinEntry  ----------------------------");
		}

		@Override
		public void onTimeout(EmvCardData2 onDuptKMasterKeyEmvData) throws Exception {
			synchronized (lock) {
				// A timeout reaches getScripts as an EmvTransferException stored in error, so
				// getScripts logs it and returns null.
				error = new EmvTransferException("transfer to fallback");
				lock.notify();
				transFinished = Boolean.FALSE;
			}
		}

		@Override
		public void onComplete(
				EmvProcess emvProcess,
				EmvCardData2 onServiceCodeEntryEmvData)
				throws Exception {

		}

		/**
		 * 阻塞，等待结果或线程唤醒
		 * 
		 * @throws InterruptedException
		 */
		void waitForResult() throws InterruptedException {
			synchronized (lock) {
				// Object.wait counts milliseconds, so this returns after at most TIMEOUT_SECONDS
				// ms or on notify. A notify sent while no thread waits is not remembered, and
				// getScripts re-checks transFinished after each return.
				lock.wait(TIMEOUT_SECONDS);
			}
		}
	}
}
