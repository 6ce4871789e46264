/*
 * Variant of BaseEmvModule that overrides each method that talks to the device, so the command is
 * built from a transfer operation that carries the current workingMode2. The calling pattern is
 * unchanged: boolean methods turn any exception into false, query methods cast the reply to the
 * operation's result type and decode it, and timed steps wait up to TIMEOUT_SECONDS seconds.
 * workingMode2 is read when each operation is built, so a change through setWorkingMode affects
 * only commands created afterwards. Transactions started here use fullModeList.
 */
package com.newland.me.emv2;

import com.newland.emv.transfer.AidOperation;
import com.newland.emv.transfer.AidOperation.AidTransData;
import com.newland.emv.transfer.CaPublicKeyOperation;
import com.newland.emv.transfer.CaPublicKeyOperation.CaKeyTransData;
import com.newland.emv.transfer.EndState;
import com.newland.emv.transfer.TagListRequest;
import com.newland.emv.transfer.TagListRequest.TagListData;
import com.newland.emv.transfer.TagSignRequest;
import com.newland.emv.transfer.TransDataRequest;
import com.newland.emv.transfer.TransDataRequest.TransParams;
import com.newland.emv.transfer.TransDataSignRequest;
import com.newland.emv.transfer.TransDataSignRequest.TransDataResult;
import com.newland.mtype.module.common.emv.CardInfo;
import com.newland.mtype.module.common.emv.CardResponse2;
import com.newland.mtype.module.common.emv.EmvApplication;
import com.newland.mtype.module.common.emv.EmvCardData;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtype.module.common.emv.EmvListener;
import com.newland.mtype.module.common.emv.EmvManager;
import com.newland.mtype.module.common.emv.EmvProcess;
import com.newland.mtype.module.common.emv.EmvWorkingMode;
import com.newland.mtype.module.common.emv.TlvEntity;
import com.newland.mtype.module.common.emv.TransactionData;
import com.newland.mtypex.DeviceBase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * EMV 管理模块。
 */
public class EmvModule2 extends BaseEmvModule implements EmvManager {
	/**
	 * Own copy of the 60-second timeout, because the one in BaseEmvModule is private.
	 */
	private static final int TIMEOUT_SECONDS = 60;
	
	public EmvModule2(DeviceBase device) {
		super(device);
	}

	@Override
	public boolean verifyTerminalData(byte[] bs) {
		try {
			// As in the parent, true means only that building and executing the operation threw
			// nothing; the mode is the first argument of every operation.
			CaPublicKeyOperation caKeyCmd = CaPublicKeyOperation.fromKeyBytesSealed(
					workingMode2, bs);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean verifyApplication(byte[] bs, EmvApplication emvApp) {
		try {
			CaPublicKeyOperation caKeyCmd = CaPublicKeyOperation.encodeWithKey(
					workingMode2, bs, emvApp);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean hasTag(byte[] bs) {
		try {
			// Same pattern with an AID operation built from the parameter bytes; any failure is
			// reported as false.
			AidOperation emvAidConfigCmd = AidOperation
					.fromParamBytes(
							workingMode2,
							bs);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean checkSignature(byte[] bs) {
		try {
			CaPublicKeyOperation caKeyCmd = CaPublicKeyOperation.fromKeyBytes(
					workingMode2, bs);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isReady() {
		try {
			AidOperation emvAidConfigCmd = AidOperation
					.createEmpty(workingMode2);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public EmvCardData parseTlv(byte[] bs) {
		AidOperation emvAidConfigCmd = AidOperation
				.fromParsedBytes(
						workingMode2, bs);
		// Exceptions propagate here, and the cast assumes execute returned an AidTransData.
		AidTransData emvAidConfigResponse = (AidTransData) this
				.execute(emvAidConfigCmd);
		return emvAidConfigResponse.toAidConfig();
	}

	@Override
	public EmvApplication findApplication(byte[] bs, int i) {
		CaPublicKeyOperation cmd = CaPublicKeyOperation.fromKeyBytesIndexed(
				workingMode2, bs, i);
		CaKeyTransData response = (CaKeyTransData) this
				.execute(cmd);
		
		return response.toCaPublicKey();
	}

	@Override
	public boolean verifyTlv(byte[] bs) {
		try {
			AidOperation emvAidConfigCmd = 
					AidOperation.fromRawBytes(
							workingMode2,bs);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean isOpen() {
		try {
			// Probes with null key bytes under the current mode; true only if that operation
			// completes without an exception.
			CaPublicKeyOperation cmd = CaPublicKeyOperation.fromKeyBytes(
					workingMode2, null);
			this.execute(cmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean matchTag(byte[] bs, int i) {
		try {
			CaPublicKeyOperation caKeyCmd = 
					CaPublicKeyOperation.fromKeyBytesIndexed(
							workingMode2, bs, i);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected EmvCardData2 processIssuerScript(
			CardResponse2 cardResponse, EmvCardData2 cardData) {
		// Same timed pattern as processOnline: up to TIMEOUT_SECONDS seconds, then the result is
		// decoded together with cardData.
		TransDataSignRequest finisCmd = new TransDataSignRequest(
				workingMode2, cardResponse);
		TransDataResult finishResponse = (TransDataResult) 
				this.executeWithTimeout(finisCmd,
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return finishResponse.decodeTransData(cardData);
	}

	@Override
	protected void setFlag(boolean bool) {
		// Not caught, so a failing end-state operation reaches the caller.
		this.execute(new EndState(workingMode2,
				bool));
	}

	@Override
	public boolean checkCardData(EmvCardData emvCardData) {
		try {
			// Sends the given card data as an AID configuration under the current mode; any
			// exception becomes false.
			AidOperation emvAidConfigCmd = AidOperation
					.fromConfig(
							workingMode2, emvCardData);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected EmvCardData2 processOnline(EmvTransInfo emvTransInfo, EmvCardData2 cardData) {
		TransDataRequest processCmd = new TransDataRequest(
				workingMode2, emvTransInfo);
		TransParams processResponse = (TransParams) this
				.executeWithTimeout(processCmd, TIMEOUT_SECONDS,
						TimeUnit.SECONDS);
		return processResponse.decodeParams(cardData);
	}

	@Override
	public List<EmvCardData> getTlvData() {
		// Lists AID configurations through a createCleared operation; failures propagate instead
		// of returning an empty list.
		AidOperation cmd = AidOperation.createCleared(
				workingMode2);
		AidTransData response = (AidTransData) this
				.execute(cmd);
		return response.toAidConfigList();
	}

	@Override
	public boolean validateParams(TransactionData transactionData) {
		try {
			// Validation is a signed tag request under the current mode; success means only that
			// it did not throw.
			TagSignRequest cmd = new TagSignRequest(
					workingMode2, transactionData);
			this.execute(cmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected CardInfo queryConfig(Set<Integer> requestedTags) {
		// Merges the caller's tags with CardInfo's into a new set, leaving the caller's set
		// untouched and sending each tag once.
		Set<Integer> tags = new HashSet<Integer>();
		tags.addAll(requestedTags);
		tags.addAll(TlvEntity.collectTags(CardInfo.class));
		TagListRequest cmd = new TagListRequest(
				workingMode2, encodeTags(tags));
		TagListData response = (TagListData) this.executeWithTimeout(cmd,
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return response.toTagList();
	}

	@Override
	protected EmvCardData2 processWithTags(Set<Integer> tags, EmvCardData2 cardData) {
		Set<Integer> tagSet = new HashSet<Integer>();
		tagSet.addAll(tags);
		// Tags of a fresh EmvCardData2 are requested in addition to the caller's; duplicates are
		// dropped by the set.
		tagSet.addAll(new EmvCardData2().getTags());
		TagListRequest cmd = new TagListRequest(
				workingMode2, encodeTags(tagSet));
		TagListData response = (TagListData) this.executeWithTimeout(cmd,
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return response.toTagListInto(cardData);
	}

	@Override
	public List<EmvApplication> getApplications() {
		// Lists applications with an empty CA public key operation under the current mode;
		// failures propagate.
		CaPublicKeyOperation cmd = CaPublicKeyOperation.createEmpty(workingMode2);
		CaKeyTransData response = (CaKeyTransData) this.execute(cmd);
		return response.toCaPublicKeyList();
	}

	@Override
	public EmvProcess startTransaction(EmvListener listener) {
		// Modes 0, 1, 2 and 4, one more than the parent's partialModeList.
		return new EmvProcessorImpl(getDevice(), listener, ProcessingMode.fullModeList());
	}

	@Override
	public void setWorkingMode(EmvWorkingMode workingMode) {
		this.workingMode2 = workingMode;
	}
}
