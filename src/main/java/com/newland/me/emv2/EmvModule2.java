package com.newland.me.emv2;

import com.newland.me.cmd.mode.emv.AidConfigCommand;
import com.newland.me.cmd.mode.emv.AidConfigCommand.AidConfigResponse;
import com.newland.me.cmd.mode.emv.CaKeyCommand;
import com.newland.me.cmd.mode.emv.CaKeyCommand.CaKeyResponse;
import com.newland.me.cmd.mode.emv.FinishCommand;
import com.newland.me.cmd.mode.emv.FinishCommand.FinishResponse;
import com.newland.me.cmd.mode.emv.ProcessCommand;
import com.newland.me.cmd.mode.emv.ProcessCommand.ProcessResponse;
import com.newland.me.cmd.mode.emv.TagListCommand;
import com.newland.me.cmd.mode.emv.TagListCommand.TagListResponse;
import com.newland.me.cmd.mode.emv.TransactionDataCommand;
import com.newland.me.emv.TransactionEndCommand;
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
	 * Only the finish, process and tag-list exchanges use this limit. Every other command goes
	 * through plain execute.
	 */
	private static final int TIMEOUT_SECONDS = 60;
	
	public EmvModule2(DeviceBase device) {
		super(device);
	}

	/**
	 * The boolean methods here all work the same way: any exception from building or running the
	 * command becomes false, and the cause is dropped.
	 */
	@Override
	public boolean checkTags(byte[] bs) {
		try {
			CaKeyCommand caKeyCmd = CaKeyCommand.forDelete(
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
			CaKeyCommand caKeyCmd = CaKeyCommand.forKey(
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
			AidConfigCommand emvAidConfigCmd = AidConfigCommand
					.forRemoval(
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
			CaKeyCommand caKeyCmd = CaKeyCommand.forLoad(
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
			AidConfigCommand emvAidConfigCmd = AidConfigCommand
					.forEmpty(workingMode2);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public EmvCardData parseTlv(byte[] bs) {
		AidConfigCommand emvAidConfigCmd = AidConfigCommand
				.forSingle(
						workingMode2, bs);
		AidConfigResponse emvAidConfigResponse = (AidConfigResponse) this
				.execute(emvAidConfigCmd);
		return emvAidConfigResponse.decodeAidConfig();
	}

	@Override
	public EmvApplication findApplication(byte[] bs, int i) {
		CaKeyCommand cmd = CaKeyCommand.forIndexedResult(
				workingMode2, bs, i);
		CaKeyResponse response = (CaKeyResponse) this
				.execute(cmd);
		
		return response.decodeCaPublicKey();
	}

	@Override
	public boolean verifyTlv(byte[] bs) {
		try {
			AidConfigCommand emvAidConfigCmd = 
					AidConfigCommand.forRaw(
							workingMode2,bs);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Sends a load with null data. True only means the command ran without throwing.
	 */
	@Override
	public boolean isOpen() {
		try {
			CaKeyCommand cmd = CaKeyCommand.forLoad(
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
			CaKeyCommand caKeyCmd = 
					CaKeyCommand.forIndexed(
							workingMode2, bs, i);
			this.execute(caKeyCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Same steps as the base class, but every command here carries workingMode2. setWorkingMode
	 * must be called first for the chosen mode to reach the device.
	 */
	@Override
	protected EmvCardData2 processIssuerScript(
			CardResponse2 cardResponse, EmvCardData2 cardData) {
		FinishCommand finisCmd = new FinishCommand(
				workingMode2, cardResponse);
		FinishResponse finishResponse = (FinishResponse) 
				this.executeWithTimeout(finisCmd,
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return finishResponse.decodeResult(cardData);
	}

	@Override
	protected void setFlag(boolean bool) {
		this.execute(new TransactionEndCommand(workingMode2,
				bool));
	}

	@Override
	public boolean checkCardData(EmvCardData emvCardData) {
		try {
			AidConfigCommand emvAidConfigCmd = AidConfigCommand
					.forAidConfig(
							workingMode2, emvCardData);
			this.execute(emvAidConfigCmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected EmvCardData2 processOnline(EmvTransInfo emvTransInfo, EmvCardData2 cardData) {
		ProcessCommand processCmd = new ProcessCommand(
				workingMode2, emvTransInfo);
		ProcessResponse processResponse = (ProcessResponse) this
				.executeWithTimeout(processCmd, TIMEOUT_SECONDS,
						TimeUnit.SECONDS);
		return processResponse.decodeResult(cardData);
	}

	@Override
	public List<EmvCardData> getTlvData() {
		AidConfigCommand cmd = AidConfigCommand.forList(
				workingMode2);
		AidConfigResponse response = (AidConfigResponse) this
				.execute(cmd);
		return response.decodeAidConfigList();
	}

	@Override
	public boolean validateParams(TransactionData transactionData) {
		try {
			TransactionDataCommand cmd = new TransactionDataCommand(
					workingMode2, transactionData);
			this.execute(cmd);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Adds the tags CardInfo declares to the caller's tags, so decodeTagList always has its own
	 * fields. The set merges duplicates, and the caller's set is not modified.
	 */
	@Override
	protected CardInfo queryConfig(Set<Integer> arg0) {
		Set<Integer> tags = new HashSet<Integer>();
		tags.addAll(arg0);
		tags.addAll(TlvEntity.collectTags(CardInfo.class));
		TagListCommand cmd = new TagListCommand(
				workingMode2, encodeTags(tags));
		TagListResponse response = (TagListResponse) this.executeWithTimeout(cmd,
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return response.decodeTagList();
	}

	/**
	 * Always asks for the tags EmvCardData2 declares as well. The reply is decoded into the given
	 * cardData rather than a new object.
	 */
	@Override
	protected EmvCardData2 processWithTags(Set<Integer> tags, EmvCardData2 cardData) {
		Set<Integer> tagSet = new HashSet<Integer>();
		tagSet.addAll(tags);
		tagSet.addAll(new EmvCardData2().getTags());
		TagListCommand cmd = new TagListCommand(
				workingMode2, encodeTags(tagSet));
		TagListResponse response = (TagListResponse) this.executeWithTimeout(cmd,
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return response.decodeTagListInto(cardData);
	}

	@Override
	public List<EmvApplication> getApplications() {
		CaKeyCommand cmd = CaKeyCommand.forDefault(workingMode2);
		CaKeyResponse response = (CaKeyResponse) this.execute(cmd);
		return response.decodeCaPublicKeyList();
	}

	/**
	 * Uses the full mode list (0, 1, 2, 4), while the base class uses the partial list.
	 */
	@Override
	public EmvProcess startTransaction(EmvListener listener) {
		EmvProcess processor = new EmvProcessorImpl(getDevice(), listener, ProcessingMode.fullModeList());
		return processor;
	}

	/**
	 * Writes the same field the commands above read. It takes effect on the next command built.
	 */
	@Override
	public void setWorkingMode(EmvWorkingMode workingMode) {
		this.workingMode2 = workingMode;
	}
}
