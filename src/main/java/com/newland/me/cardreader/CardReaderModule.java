/*
 * Runs card searches on a device by sending a card read request. A search either blocks for its
 * result or runs asynchronously and turns the outcome into events for a listener. Each search
 * stores its request as the current handle so stop() can cancel it. A successful search records
 * the module types its result reports, and getSupportedModules returns them. cancel() instead
 * sends a separate model configuration operation and leaves that handle alone.
 */
package com.newland.me.cardreader;

import com.newland.me.swipe.model.CardReadRequest;
import com.newland.me.swipe.model.ModelConfig;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtypex.AbstractDeviceOperation;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.DeviceOperation;
import com.newland.mtypex.operation.OperationHandle;
import com.newland.mtypex.status.Status2;

import java.util.concurrent.TimeUnit;

import cardreader.CardReaderEvent;
import cardreader.CardSearchRequest;
import cardreader.RFCardReader;

/**
 * 读卡器设备。
 * 
 *
 */
public class CardReaderModule extends AbstractDeviceOperation implements RFCardReader {
	
	private Logger logger = LoggerFactory.getLogger(CardReaderModule.class);
	
	/**
	 * Handle of the last search started; stop() cancels it and clears it.
	 */
	private OperationHandle currentRequest = null;
	
	/**
	 * Module types from the last successful search; null before any search succeeds, and reset to
	 * null when an async search starts.
	 */
	private ModuleType[] moduleTypes = null;

	public CardReaderModule(DeviceBase device) {
		super(device);
	}

	@Override
	public ModuleType[] getSupportedModules() {
		return moduleTypes;
	}

	@Override
	public CardSearchRequest searchCard(String quickMessage,
			ModuleType[] cardModuleTypes, RFCardType[] rfCardTypes,
			boolean firstByteDetect, boolean needEMV, long timeout,
			TimeUnit unit) {
		
		// Truncates to whole seconds and narrows to int, so 1500 ms becomes 1. The request carries
		// this value while the wait below allows 3 seconds more, e.g. 30 s on the device and 33 s
		// for the call.
		int timeoutInSeconds = (int) unit.toSeconds(timeout);
		logger.info("start card reader,timeout:"+timeoutInSeconds);
		CardReadRequest cardReadRequest=new CardReadRequest(quickMessage, cardModuleTypes,rfCardTypes,firstByteDetect,needEMV,timeoutInSeconds);
		// Stored before the blocking call so stop() can cancel the request while the call is still
		// waiting.
		currentRequest=cardReadRequest;
		CardReadRequest.CardReadResult cardReadResult = (CardReadRequest.CardReadResult) executeWithTimeout(cardReadRequest, timeoutInSeconds+3, TimeUnit.SECONDS);
		// A null result returns null and leaves the previously recorded module types as they were.
		if (cardReadResult == null) {
			return null;
		}
		this.moduleTypes=cardReadResult.getModuleTypes();
		return cardReadResult.getSearchResult();
	}

	@Override
	public String getModuleName() {
		return null;
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_CARDREADER;
	}

	@Override
	public void cancel() {
		execute(new ModelConfig());
	}
	
	@Override
	public boolean isSupported() {
		return true;
	}
	
	@Override
	public void stop() {
		// The field is cleared before cancelling, so a second stop() finds null and does nothing.
		if (currentRequest != null) {
			OperationHandle request = currentRequest;
			currentRequest = null;
			request.cancel();
		}
	}

	@Override
	public ModuleType[] getRequiredModules() {
		return new ModuleType[]{ModuleType.COMMON_SWIPER,ModuleType.COMMON_ICCARDREADER};
	}
	
	@Override
	public void searchCardAsync(String quickMessage, ModuleType[] cardModuleTypes, RFCardType[] rfCardTypes, boolean firstByteDetect, boolean needEMV, long timeout, TimeUnit unit, DeviceEventListener<CardReaderEvent> eventListener) {
		int timeoutInSeconds = (int) unit.toSeconds(timeout);
		logger.info("start card reader,timeout:"+timeoutInSeconds);
		CardReadRequest cardReadRequest=new CardReadRequest(quickMessage, cardModuleTypes,rfCardTypes,firstByteDetect,needEMV,timeoutInSeconds);
		// Cleared up front so getSupportedModules reports null until this search delivers a
		// result.
		this.moduleTypes=null;
		executeAsync(cardReadRequest, timeoutInSeconds+3, TimeUnit.SECONDS, eventListener, new DeviceOperation.ResultConverter<CardReaderEvent>() {
			@Override
			public CardReaderEvent convert(Status2 status) {
				CardReaderEvent event;
				try {
					// The raw status passes through executeRequest. A null outcome yields an empty
					// event, a result yields an event with the search result and records its
					// module types, and any exception is wrapped in an event instead of
					// propagating.
					status= executeRequest(status);
					if (status == null) {
						event = new CardReaderEvent();
					} else {
						CardReadRequest.CardReadResult readResult = (CardReadRequest.CardReadResult) status;
						CardReaderModule.this.moduleTypes = readResult.getModuleTypes();
						event = new CardReaderEvent(readResult.getSearchResult());
					}
				} catch (Exception e) {
					event=new CardReaderEvent(e);
				}
				return event;
			}
		});
		// Recorded only after executeAsync returns, so a stop() issued before then acts on the
		// previous handle or none.
		currentRequest=cardReadRequest;
	}
}
