/*
 * Extends the card reader with magnetic-swipe searches built on an extended read request, and adds
 * the RF card reader to the required modules. It keeps its own logger, current-request handle and
 * module-type array, separate from the parent's private fields, and overrides every method that
 * uses them. Blocking searches return the result's search outcome. Async searches convert each
 * status into a CardReaderEvent or CardReaderStatusEvent for the listener, and the status-event
 * variants can also report a read failure. setModuleTypes lets callers overwrite the recorded
 * module types directly.
 */
package com.newland.me.cardreader;

import com.newland.me.swipe.extended.request.ExtendedCardReadRequest;
import com.newland.me.swipe.model.ModelConfig;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.rfcard.RFCardType;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.DeviceOperation;
import com.newland.mtypex.operation.OperationHandle;
import com.newland.mtypex.status.Status2;

import java.util.concurrent.TimeUnit;

import cardreader.CardReaderEvent;
import cardreader.CardReaderStatusEvent;
import cardreader.CardSearchRequest;
import cardreader.MagneticCardReader;

/**
 * 增强型卡读取模块，将mag、rf、icc模块个模块最后状能的综合体现。
 *
 */
public class ExtendedCardReaderModule extends CardReaderModule implements MagneticCardReader{
	
	private Logger logger = LoggerFactory.getLogger(ExtendedCardReaderModule.class);
	/**
	 * These fields hide the parent's private fields of the same names. getSupportedModules and
	 * stop are overridden here so they read these copies.
	 */
	private OperationHandle currentRequest = null;
	private ModuleType[] moduleTypes = null;
	
	
	public ExtendedCardReaderModule(DeviceBase device) {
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
		// Whole seconds, truncated and narrowed to int. The wait below adds 3 seconds, so a 20 s
		// timeout gives the device 20 s and the call 23 s.
		int timeoutInSeconds = (int) unit.toSeconds(timeout);
		logger.info("start card reader,timeout:"+timeoutInSeconds);
		// Uses the request constructor that takes the EMV flag; searchSwiper uses the form that
		// takes swipe read models instead.
		ExtendedCardReadRequest extendedCardReadRequest=new ExtendedCardReadRequest(quickMessage, cardModuleTypes,false,needEMV,timeoutInSeconds);
		// Stored before blocking so stop() can cancel this request while the call waits.
		currentRequest=extendedCardReadRequest;
		ExtendedCardReadRequest.ExtendedCardReadResult cardReadResult = (ExtendedCardReadRequest.ExtendedCardReadResult) executeWithTimeout(extendedCardReadRequest, timeoutInSeconds+3, TimeUnit.SECONDS);
		// On a null result the previously recorded module types are kept.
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
	public void searchSwiper(String quickMessage,
			ModuleType[] cardModuleTypes, boolean needManualInput,
			SwiperReadModel[] swiperReadMode, long timeout, TimeUnit unit,DeviceEventListener<CardReaderStatusEvent> eventListener) {
		int timeoutInSeconds = (int) unit.toSeconds(timeout);
		logger.info("start card reader,timeout:"+timeoutInSeconds);
		ExtendedCardReadRequest cardReadRequest=new ExtendedCardReadRequest(quickMessage, cardModuleTypes,false,swiperReadMode,timeoutInSeconds);
		// Reset before starting so getSupportedModules returns null until this search delivers a
		// result.
		moduleTypes=null;
		executeAsync(cardReadRequest, timeoutInSeconds+3, TimeUnit.SECONDS, eventListener, new DeviceOperation.ResultConverter<CardReaderStatusEvent>() {
            @Override
            public CardReaderStatusEvent convert(Status2 status) {
		        CardReaderStatusEvent event;
				try {
					 // executeRequest turns the raw status into null, a failure or a result. These
					 // map to an empty event, an event carrying the failure's status, or an event
					 // carrying the search result; only the last also records its module types.
					 status= executeRequest(status);
                    if (status == null) {
                        event = new CardReaderStatusEvent();
                    } else if (status instanceof ExtendedCardReadRequest.ExtendedCardReadFailure) {
						ExtendedCardReadRequest.ExtendedCardReadFailure extendedCardReadFailure = (ExtendedCardReadRequest.ExtendedCardReadFailure) status;
						event = new CardReaderStatusEvent(extendedCardReadFailure.getStatus());
					} else {
						ExtendedCardReadRequest.ExtendedCardReadResult readResult = (ExtendedCardReadRequest.ExtendedCardReadResult) status;
						ExtendedCardReaderModule.this.moduleTypes = readResult.getModuleTypes();
						event = new CardReaderStatusEvent(readResult.getSearchResult());
					}
				} catch (Exception e) {
					event = new CardReaderStatusEvent(e);
				}
                return event;
            }
		});
		// Set only after executeAsync returns; until then stop() acts on the previous handle.
		currentRequest=cardReadRequest;
	}
	
	@Override
	public ModuleType getModuleType() {
		return ModuleType.COMMON_CARDREADER;
	}
	
	@Override
	public void cancel() {
		// Runs a model configuration operation; unlike stop(), it leaves currentRequest untouched.
		execute(new ModelConfig());
	}
	
	@Override
	public boolean isSupported() {
		return true;
	}
	
	/**
	 * Overwrites what getSupportedModules reports. A later async search resets the value, and any
	 * successful search replaces it.
	 */
	public void setModuleTypes(ModuleType[] moduleTypes) {
		this.moduleTypes = moduleTypes;
	}
	
	@Override
	public void stop() {
		// The handle is cleared before cancel(), so repeated stop() calls cancel at most once.
		if (currentRequest != null) {
			OperationHandle request = currentRequest;
			currentRequest = null;
			request.cancel();
		}
	}

	@Override
	public ModuleType[] getRequiredModules() {
		// Adds the RF card reader to the swiper and IC card reader that the parent requires.
		return new ModuleType[]{ModuleType.COMMON_SWIPER,ModuleType.COMMON_ICCARDREADER,ModuleType.COMMON_RFCARDREADER};
	}
	
	@Override
	public void searchSwiperAsync(String quickMessage, ModuleType[] cardModuleTypes, boolean firstByteDetect, boolean needEMV, long timeout, TimeUnit unit, DeviceEventListener<CardReaderStatusEvent> eventListener) {
		// Same timing as the other searches: e.g. 60 s gives the request 60 and the wait 63.
		int timeoutInSeconds = (int) unit.toSeconds(timeout);
		logger.info("start card reader,timeout:"+timeoutInSeconds);
		ExtendedCardReadRequest cardReadRequest=new ExtendedCardReadRequest(quickMessage, cardModuleTypes,false,needEMV,timeoutInSeconds);
		this.moduleTypes=null;
		executeAsync(cardReadRequest, timeoutInSeconds+3, TimeUnit.SECONDS, eventListener, new DeviceOperation.ResultConverter<CardReaderStatusEvent>() {
            @Override
            public CardReaderStatusEvent convert(Status2 status) {
		        CardReaderStatusEvent event;
				try {
					 // Same mapping as in searchSwiper. Null gives an empty status event, and a
					 // failure gives an event with its status. A result gives an event with the
					 // search result and records its module types.
					 status= executeRequest(status);
                    if (status == null) {
                        event = new CardReaderStatusEvent();
                    } else if (status instanceof ExtendedCardReadRequest.ExtendedCardReadFailure) {
						ExtendedCardReadRequest.ExtendedCardReadFailure extendedCardReadFailure = (ExtendedCardReadRequest.ExtendedCardReadFailure) status;
						event = new CardReaderStatusEvent(extendedCardReadFailure.getStatus());
					}else {
						ExtendedCardReadRequest.ExtendedCardReadResult readResult = (ExtendedCardReadRequest.ExtendedCardReadResult) status;
						ExtendedCardReaderModule.this.moduleTypes = readResult.getModuleTypes();
						event = new CardReaderStatusEvent(readResult.getSearchResult());
					}
                } catch (Exception e) {
                    event=new CardReaderStatusEvent(e);
				}
                return event;
            }
		});
		currentRequest=cardReadRequest;
	}
	
	@Override
	public void searchCardAsync(String quickMessage, ModuleType[] cardModuleTypes, RFCardType[] rfCardTypes, boolean firstByteDetect, boolean needEMV, long timeout, TimeUnit unit, DeviceEventListener<CardReaderEvent> eventListener) {
		int timeoutInSeconds = (int) unit.toSeconds(timeout);
		logger.info("start card reader,timeout:"+timeoutInSeconds);
		// Built the same way as in the blocking searchCard, with the EMV flag rather than swipe
		// read models.
		ExtendedCardReadRequest cardReadRequest=new ExtendedCardReadRequest(quickMessage, cardModuleTypes,false,needEMV,timeoutInSeconds);
		this.moduleTypes=null;
		executeAsync(cardReadRequest, timeoutInSeconds+3, TimeUnit.SECONDS, eventListener, new DeviceOperation.ResultConverter<CardReaderEvent>() {
            @Override
            public CardReaderEvent convert(Status2 status) {
				CardReaderEvent event;
                try {
					// There is no failure branch here: every non-null status is treated as a
					// result. Any exception, including one from that cast, is returned as an error
					// event.
					status = executeRequest(status);
                    if (status == null) {
                        event = new CardReaderEvent();
                    } else {
						ExtendedCardReadRequest.ExtendedCardReadResult readResult = (ExtendedCardReadRequest.ExtendedCardReadResult) status;
						ExtendedCardReaderModule.this.moduleTypes = readResult.getModuleTypes();
						event = new CardReaderEvent(readResult.getSearchResult());
					}
                } catch (Exception e) {
                    event = new CardReaderEvent(e);
                }
                return event;
            }
		});
		// Recorded after executeAsync returns, as in the other async searches.
		currentRequest=cardReadRequest;
	}
}
