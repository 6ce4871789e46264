/*
 * Runs one EMV transaction as a step machine over ProcessingMode values. setAmountLimits,
 * setFloorLimits and setLegacyLimits each power the RF reader, fill an EmvTransInfo, start the
 * kernel, then run proceed on a new thread. proceed picks the next step under stepLock, writes its
 * channel code and gets a fresh result from createResult. A step handler then reads the result's
 * process code to continue, finish, abort or hand over to the listener, which re-enters through
 * setConfig, setForceOnline, setOnline or finish. Result callbacks each run on a new thread, and
 * endKernel lets only the first finishing call reach finishKernel.
 */
package com.newland.me.emv2;

import com.newland.mtype.ModuleType;
import com.newland.mtype.log.Logger;
import com.newland.mtype.log.LoggerFactory;
import com.newland.mtype.module.common.emv.CardResponse2;
import com.newland.mtype.module.common.emv.EmvCardData2;
import com.newland.mtype.module.common.emv.EmvListener;
import com.newland.mtype.module.common.emv.EmvProcess;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.KeyEntry;
import com.newland.mtype.module.common.emv.ProcessEmvStepException;
import com.newland.mtype.module.common.rfcard.RFCardType;

import cardreader.RFCardReader;
import terminal.DeviceHandle;
import external.ExternalReaderListener;
import rfcard.RfCardModule;
import rfcard.RfCardResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class EmvTransfer implements EmvProcess {
    public static final int STEP_AUTH = 3;
    public static final int STEP_ISSUE = 4;
    public static final int STEP_PROCESS = 5;
    public static final int STEP_CONFIRM = 6;
    public static final int STEP_COMPLETE = 7;
    public static final int STEP_FINISH = 8;
    /**
     * Process code values compared with the result's Df75 code in DefaultHandler and, as literals,
     * in handleIssuance.
     */
    public static final int CODE_OK = 0;
    public static final int CODE_ACCEPT = 1;
    public static final int CODE_REJECT = 2;
    public static final int CODE_ABORT = 3;
    public static final int CODE_ONLINE = 4;
    public static final int CODE_FAILED = 255;
    public static final int CODE_SOFT_FAIL = 254;
    public static final int CODE_UNKNOWN = -2105;
    public static final int CODE_CANCEL = 247;
    /**
     * Slot values compared with mediaMode; in external reader mode they alone decide which reader
     * hasModule reports.
     */
    public static final int SLOT_ICC = 0;
    public static final int SLOT_RF = 1;
    public static final int SLOT_MAG = 2;
    private static Logger LOG = LoggerFactory.getLogger(EmvTransfer.class);
    /**
     * Channel code written into EmvTransInfo when proceed enters a step; for example MODE_3 sends
     * 4. A step with no entry makes proceed throw, which ends the transaction through handleError.
     */
    private static Map<ProcessingMode, Integer> STEP_CODE_MAP = new HashMap<ProcessingMode, Integer>();
    /**
     * Shared result replaced by createResult and processStep; every outcome callback receives this
     * object.
     */
    private EmvCardData2 result;
    private EmvTransInfo transInfo;
    private CardResponse2 issuerResponse;
    private KeyEntry emvConfig;
    /**
     * Order that findNext walks. It becomes the partial list when an RF reader is present, or the
     * basic list when buildTransInfo sees code 153.
     */
    private List<ProcessingMode> steps = ProcessingMode.fullModeList();
    /**
     * Transitions to MODE_5, MODE_6 and MODE_7 are checked and set under stepLock, so each one
     * happens once even when listener and worker threads race; volatile so every thread reads the
     * latest step.
     */
    private volatile ProcessingMode currentStep = ProcessingMode.MODE_0;
    private final Object stepLock = new Object();
    /**
     * Set by DefaultHandler when MODE_4 returns CODE_ABORT; it makes proceed go from MODE_4 to
     * MODE_5 instead of straight to MODE_7.
     */
    private boolean issuanceRequested = false;
    /**
     * True only while a code-153 transfer runs; when MODE_2 completes with it set, the transfer
     * finishes accepted and the flag is cleared.
     */
    private boolean retryPending = false;
    /**
     * Only MODE_2 and MODE_8 get an AutoAcceptHandler; every other step gets a new DefaultHandler
     * in proceed.
     */
    private final Map<ProcessingMode, StepHandler> stepHandlers = new HashMap();
    private EmvListener listener;
    private DeviceHandle terminal;
    private int mediaMode;
    private RFCardReader cardReader;

    static {
        STEP_CODE_MAP.put(ProcessingMode.MODE_1, Integer.valueOf(0));
        STEP_CODE_MAP.put(ProcessingMode.MODE_2, Integer.valueOf(1));
        STEP_CODE_MAP.put(ProcessingMode.MODE_3, Integer.valueOf(4));
        STEP_CODE_MAP.put(ProcessingMode.MODE_4, Integer.valueOf(6));
        STEP_CODE_MAP.put(ProcessingMode.MODE_8, Integer.valueOf(8));
    }

    /**
     * cardReader and mediaMode are assigned before hasModule runs. hasModule answers from
     * mediaMode in external reader mode and otherwise asks cardReader for its supported modules.
     */
    protected EmvTransfer(DeviceHandle terminal, int mediaMode, EmvListener listener) {
        this.listener = listener;
        this.terminal = terminal;
        this.mediaMode = mediaMode;
        this.cardReader = (RFCardReader) terminal.getModule(ModuleType.COMMON_CARDREADER);
        if (hasModule(ModuleType.COMMON_RFCARDREADER))
            this.steps = ProcessingMode.partialModeList();
        initHandlers();
    }

    /**
     * Leaves mediaMode at 0, which equals SLOT_ICC, so in external reader mode hasModule reports
     * only the contact reader.
     */
    protected EmvTransfer(DeviceHandle terminal, EmvListener listener) {
        this.listener = listener;
        this.terminal = terminal;
        this.cardReader = (RFCardReader) terminal.getModule(ModuleType.COMMON_CARDREADER);
        if (hasModule(ModuleType.COMMON_RFCARDREADER))
            this.steps = ProcessingMode.partialModeList();
        initHandlers();
    }

    /**
     * Keeps the given step list with no RF check, though buildTransInfo still replaces it with the
     * basic list for code 153.
     */
    protected EmvTransfer(DeviceHandle terminal, EmvListener listener, List<ProcessingMode> steps) {
        this.listener = listener;
        this.terminal = terminal;
        this.cardReader = (RFCardReader) terminal.getModule(ModuleType.COMMON_CARDREADER);
        this.steps = steps;
        initHandlers();
    }

    /**
     * Every call starts a new thread, so callbacks run concurrently with the thread that triggered
     * them.
     */
    private void runAsync(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Reports the final outcome through onFinished, powering off the card first in external reader
     * mode on the RF slot. A listener failure goes to handleError, whose endKernel call then
     * returns at once because the step is already MODE_7.
     */
    private void dispatchStep(final boolean success, final EmvCardData2 result) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    if (EmvTransfer.this.listener instanceof ExternalReaderListener
                            && ((ExternalReaderListener) EmvTransfer.this.listener).isExternalMode()
                            && EmvTransfer.this.mediaMode == EmvTransfer.SLOT_RF) {
                        ((ExternalReaderListener) EmvTransfer.this.listener).powerOff(1);
                    }
                    EmvTransfer.this.listener.onFinished(success, result);
                } catch (Exception e1) {
                    EmvTransfer.this.handleError(e1);
                }
            }
        });
    }

    /**
     * Chooses the mode from the first reader found. Contact gives 0 and contactless gives 1; with
     * neither, defaultMediaType decides, which here throws unless a subclass overrides it.
     */
    private void buildTransInfo(int transType, int kernelResult, BigDecimal amount, BigDecimal amountLimit, boolean enabled) {
        this.transInfo = new EmvTransInfo();
        if (hasModule(ModuleType.COMMON_ICCARDREADER)) {
            this.transInfo.setMode(0);
        } else {
            if (hasModule(ModuleType.COMMON_RFCARDREADER)) {
                this.transInfo.setMode(1);
            } else {
                this.transInfo.setMode(defaultMediaType());
            }
        }
        // External reader mode always marks the transaction as forced online.
        if (this.listener != null && this.listener instanceof ExternalReaderListener && ((ExternalReaderListener) this.listener).isExternalMode()) {
            this.transInfo.setForceOnline(true);
        }
        // code 153 runs the basic step list with an amount of zero if none was given
        if (kernelResult == 153) {
            if (amount == null) {
                amount = new BigDecimal(0);
            }
            this.steps = ProcessingMode.basicModeList();
            this.retryPending = true;
            kernelResult = 1;
            enabled = true;
        }
        this.transInfo.setTransType(transType);
        this.transInfo.setKernelResult(kernelResult);
        // A null amount or limit leaves its field unset; for code 153 the amount is never null and
        // is stored as "0".
        if (amount != null) {
            this.transInfo.setMerchantId(formatAmount(amount));
        }
        if (amountLimit != null) {
            this.transInfo.setTerminalId(formatAmount(amountLimit));
        }
        this.transInfo.setEnabled(enabled);
        // Read before beginKernel, so getEmvConfig already returns the module's configuration
        // while the kernel starts.
        this.emvConfig = getModule().getKernelConfig();
        beginKernel(this.transInfo);
    }

    /**
     * Passes the result to onResponse once MODE_5 is entered. The flow continues when setConfig
     * stores the issuer response and calls proceed, which moves from MODE_5 into handleIssuance.
     */
    private void notifyProcess(final EmvCardData2 data) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    EmvTransfer.this.listener.onResponse(EmvTransfer.this, data);
                } catch (Exception e1) {
                    EmvTransfer.this.handleError(e1);
                }
            }
        });
    }

    /**
     * A failure inside the listener is only logged, because handleError itself ends in notifyError
     * and would publish again.
     */
    private void notifyError(final Exception error) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    if (EmvTransfer.this.listener instanceof ExternalReaderListener && ((ExternalReaderListener) EmvTransfer.this.listener).isExternalMode() && EmvTransfer.this.mediaMode == EmvTransfer.SLOT_RF) {
                        ((ExternalReaderListener) EmvTransfer.this.listener).powerOff(1);
                    }
                    EmvTransfer.LOG.warn("publish emv error!", error);
                    EmvTransfer.this.listener.onError(EmvTransfer.this, error);
                } catch (Exception e1) {
                    EmvTransfer.LOG.error("do listener onEmvError meeting error!", e1);
                }
            }
        });
    }

    /**
     * Accepts only the move out of MODE_4; a repeated or late call gets EmvTransferException
     * instead of a second onResponse.
     */
    private void submitStep(final EmvCardData2 data) throws Exception {
        synchronized (this.stepLock) {
            if (this.currentStep != ProcessingMode.MODE_4) {
                throw new EmvTransferException("not accepted step:" + this.currentStep);
            }
            this.currentStep = ProcessingMode.MODE_5;
        }
        notifyProcess(data);
    }

    /**
     * The first caller marks MODE_7 under the lock and runs finishKernel outside it, and later
     * callers return at once. The kernel therefore sees only the accept flag of the first call.
     */
    private void endKernel(final boolean accept) {
        synchronized (this.stepLock) {
            if (this.currentStep == ProcessingMode.MODE_7) {
                return;
            }
            currentStep = ProcessingMode.MODE_7;
        }
        finishKernel(this.transInfo, accept);
    }

    private void initHandlers() {
        stepHandlers.put(ProcessingMode.MODE_2, new AutoAcceptHandler());
        stepHandlers.put(ProcessingMode.MODE_8, new AutoAcceptHandler());
    }

    /**
     * Requires MODE_5 and moves to MODE_6 under the lock, then lets processStep update the result
     * from the issuer response. Code 1 finishes accepted and codes 0, 2, 4 and 255 finish
     * declined. Other codes or a null code go to handleError, while a null response or wrong step
     * throws to the caller.
     */
    private void handleIssuance() {
        if (this.currentStep == null) {
            throw new EmvTransferException("not accepted step:" + this.currentStep);
        }
        synchronized (this.stepLock) {
            if (this.currentStep != ProcessingMode.MODE_5) {
                throw new EmvTransferException("not accepted step:" + this.currentStep);
            }
            currentStep = ProcessingMode.MODE_6;
        }

        if (this.issuerResponse != null) {
            try {
                this.result = processStep(this.transInfo, this.issuerResponse, this.result);
                Integer code = this.result.getDf75();
                if (code == null) {
                    throw new ProcessEmvStepException(-1, "processing meet unknown rslt: processCode == null");
                } else {
                    switch (code.intValue()) {
                        case 0:
                        case 4:
                            finishStep(false);
                            return;
                        case 1:
                            finishStep(true);
                            return;
                        case 2:
                            finishStep(false);
                            return;
                        case 255:
                            finishStep(false);
                            return;
                    }
                    throw new ProcessEmvStepException(code, new StringBuilder().append("unknown processingCode:").append(code).append(",currentStep:").append(this.currentStep).toString());
                }
            } catch (Exception e1) {
                handleError(e1);
            }
        } else {
            throw new EmvTransferException("second issuance request should not be null!");
        }
    }

    /**
     * Rounds half-up to two places and scales by 100, so 7.005 becomes 7.01 and then "701".
     * Anything above twelve digits throws IllegalArgumentException; for example 10000000000.00
     * gives 1000000000000.
     */
    private String formatAmount(BigDecimal amount) {
        long a100 = amount.setScale(2, RoundingMode.HALF_UP).multiply(new BigDecimal("100")).toBigInteger().longValue();
        if (a100 > 999999999999L) {
            throw new IllegalArgumentException(new StringBuilder().append("amt out of range:").append(a100).toString());
        }
        return Long.toString(a100);
    }

    /**
     * Used by abort; it reports the current result through onTimeout after powering off an
     * external RF card.
     */
    private void notifyFinish(final EmvCardData2 result) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    if (EmvTransfer.this.listener instanceof ExternalReaderListener && ((ExternalReaderListener) EmvTransfer.this.listener).isExternalMode() && EmvTransfer.this.mediaMode == EmvTransfer.SLOT_RF) {
                        ((ExternalReaderListener) EmvTransfer.this.listener).powerOff(1);
                    }
                    EmvTransfer.this.listener.onTimeout(result);
                } catch (Exception e1) {
                    EmvTransfer.this.handleError(e1);
                }
            }
        });
    }

    /**
     * Ends the kernel as declined and always publishes the error afterwards. A failure while
     * finishing the kernel is only logged, never published.
     */
    protected void handleError(Exception error) {
        try {
            endKernel(false);
        } catch (Exception e2) {
            LOG.error("invoke emv finish command failed!", e2);
        } finally {
            notifyError(error);
        }
    }

    /**
     * The onFinished report in finally runs even when endKernel failed, so in that case the
     * listener receives both onError and onFinished.
     */
    protected void finishStep(boolean accept) {
        try {
            endKernel(accept);
        } catch (Exception e1) {
            handleError(e1);
        } finally {
            dispatchStep(accept, this.result);
        }
    }

    /**
     * In external reader mode only mediaMode counts: ICC for SLOT_ICC, RF for SLOT_RF, and nothing
     * for other values. Otherwise the type must appear in the card reader's supported list, and a
     * null list means none.
     */
    protected boolean hasModule(ModuleType type) {
        if (this.listener != null && this.listener instanceof ExternalReaderListener && ((ExternalReaderListener) this.listener).isExternalMode()) {
            if (type == ModuleType.COMMON_ICCARDREADER && this.mediaMode == SLOT_ICC) {
                return true;
            }
            return type == ModuleType.COMMON_RFCARDREADER && this.mediaMode == SLOT_RF;
        } else {
            ModuleType[] moduleTypes = this.cardReader.getSupportedModules();
            if (moduleTypes == null) {
                return false;
            } else {
                for (ModuleType moduleType : moduleTypes) {
                    if (type == moduleType) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public abstract byte[] fetchTlv(int tag);

    /**
     * Steps advance by recursion, because DefaultHandler calls proceed again on code 0, so a run
     * of plain steps executes on one thread. Auto-accept steps hand off to the listener and resume
     * on a later call. Any exception, including an unknown code thrown from a handler, ends in
     * handleError.
     */
    protected void proceed() {
        try {
            if (this.currentStep == null) {
                throw new EmvTransferException("current step should not be null!");
            }

            ProcessingMode nextStep;

            // Two moves are fixed jumps rather than list lookups: after MODE_4 comes MODE_5 if
            // issuance was requested, else MODE_7, and after MODE_5 comes MODE_6.
            synchronized (this.stepLock) {
                if (this.currentStep == ProcessingMode.MODE_4) {
                    if (this.issuanceRequested) {
                        nextStep = ProcessingMode.MODE_5;
                    } else {
                        nextStep = ProcessingMode.MODE_7;
                    }
                } else if (this.currentStep == ProcessingMode.MODE_5) {
                    nextStep = ProcessingMode.MODE_6;
                } else {
                    nextStep = this.currentStep.findNext(this.steps);
                }
            }

            // A null next step means the list is exhausted, so the transaction finishes accepted.
            if (nextStep != null) {
                if (nextStep == ProcessingMode.MODE_5) {
                    submitStep(this.result);
                    return;
                } else if (nextStep == ProcessingMode.MODE_6) {
                    handleIssuance();
                    return;
                } else if (nextStep == ProcessingMode.MODE_7) {
                    finishStep(true);
                    return;
                } else {
                    this.currentStep = nextStep;
                    Integer pbocStep = STEP_CODE_MAP.get(this.currentStep);
                    if (pbocStep == null) {
                        throw new EmvTransferException(new StringBuilder().append("unknown step translate to pboc step:").append(nextStep).toString());
                    }
                    this.transInfo.setChannel(pbocStep.intValue());
                    // Built once per transfer. Its module type comes from the media slot in
                    // external mode, else from the first reader the card reader reports.
                    if (this.result == null) {
                        this.result = new EmvCardData2();
                        this.result.setModuleType(this.listener != null && this.listener instanceof ExternalReaderListener && ((ExternalReaderListener) this.listener).isExternalMode() ? this.mediaMode == 0 ? ModuleType.COMMON_ICCARDREADER : ModuleType.COMMON_RFCARDREADER : this.cardReader.getSupportedModules()[0]);
                    }
                    // Called for every list-driven step after the channel is updated; its return
                    // replaces the shared result that the handler reads next.
                    this.result = createResult(this.transInfo, this.result);
                    StepHandler handler = this.stepHandlers.get(this.currentStep);
                    if (handler == null) {
                        handler = new DefaultHandler();
                    }
                    handler.handle();
                }
            } else {
                finishStep(true);
            }
        } catch (Exception e1) {
            handleError(e1);
        }
    }

    protected abstract void setRfPresent(boolean presented);

    /**
     * Ends the kernel as declined and reports through onTimeout rather than onFinished.
     */
    protected void abort() {
        try {
            endKernel(false);
        } catch (Exception e1) {
            handleError(e1);
        } finally {
            notifyFinish(this.result);
        }
    }

    /**
     * setRfPresent is told about RF support on every call. Only a CardReaderTask with an RF reader
     * goes on to power the card: through the listener in external mode, otherwise by a
     * three-second search for type A or B cards. A failure is logged, and the callers still start
     * the transfer.
     */
    public void powerOnRf() {
        setRfPresent(hasModule(ModuleType.COMMON_RFCARDREADER));
        if (this instanceof CardReaderTask && hasModule(ModuleType.COMMON_RFCARDREADER)) {
            try {
                if (this.listener instanceof ExternalReaderListener && ((ExternalReaderListener) this.listener).isExternalMode()) {
                    ((ExternalReaderListener) this.listener).powerOn(this.mediaMode);
                    return;
                }

                ModuleType moduleType = ModuleType.COMMON_RFCARDREADER;
                RfCardModule rfCardModule = (RfCardModule) terminal.getModule(moduleType);
                RfCardResult rfCardResult = rfCardModule.searchCard(new RFCardType[]{RFCardType.ACARD, RFCardType.BCARD}, 3, TimeUnit.SECONDS);
                if (LOG.isDebugEnabled() && rfCardResult != null) {
                    LOG.info(new StringBuilder().append("rfcard powerup:").append(rfCardResult.getCardType()).toString());
                }
            } catch (Exception e1) {
                LOG.info(new StringBuilder().append("powerOn failed:").append(e1.getMessage()).toString());
            }
        }
    }

    public List<ProcessingMode> getSteps() {
        return this.steps;
    }

    public ProcessingMode getCurrentStep() {
        return this.currentStep;
    }

    public boolean isIssuanceRequested() {
        return this.issuanceRequested;
    }

    public EmvCardData2 getResult() {
        return this.result;
    }

    public EmvTransInfo getTransInfo() {
        return this.transInfo;
    }

    /**
     * Reached only from buildTransInfo when neither reader is present; subclasses override it to
     * give a mode, else starting a transfer throws.
     */
    protected int defaultMediaType() {
        throw new EmvTransferException("cannot start emv transfer without a expected mediatype!");
    }

    public CardResponse2 getIssuerResponse() {
        return this.issuerResponse;
    }

    public EmvListener getListener() {
        return this.listener;
    }

    @Override
    public void reset() {
    }

    public DeviceHandle getTerminal() {
        return this.terminal;
    }

    @Override
    public void setOnline(boolean onlineSuccess) {
        // Resets the three PIN fields to 0, and on an online failure sets timeout and count to
        // 255. With no result yet, only finishStep runs.
        EmvCardData2 local_result = this.result;
        if (local_result != null) {
            local_result.setPinEntryTimeout(0);
            local_result.setPinTryCounter(0);
            local_result.setPinCount(0);
            if (!onlineSuccess) {
                local_result.setPinEntryTimeout(255);
                local_result.setPinCount(255);
            }
        }

        finishStep(onlineSuccess);
    }

    protected abstract EmvModule getModule();

    @Override
    public void setCardResponse(byte[] cardResponse) {
    }

    protected KeyEntry getEmvConfig() {
        return this.emvConfig;
    }

    @Override
    public void setAmount(BigDecimal amount) {
    }

    /**
     * When the step is MODE_5, proceed goes on to handleIssuance, which uses the response stored
     * here and throws if it is null.
     */
    @Override
    public void setConfig(CardResponse2 cardResponse) {
        this.issuerResponse = cardResponse;
        proceed();
    }

    @Override
    public void setAmountLimits(int channel, int kernelCode, BigDecimal amount, BigDecimal limit, boolean enabled, boolean fallback) {
        // The fallback flag is sent to the device as command 18 with one byte, 1 or 0, before the
        // reader is powered. The channel argument is passed on as the transaction type.
        if (fallback) {
            sendApdu(18, new byte[]{1}, 1);
            LOG.info("support SM");
        } else {
            sendApdu(18, new byte[]{0}, 1);
            LOG.info("unsupport SM");
        }
        powerOnRf();
        startTransfer(channel, kernelCode, amount, limit, enabled);
    }

    @Override
    public void setFloorLimits(BigDecimal floorLimit, BigDecimal threshold, boolean randomSelected) {
        powerOnRf();
        // Always starts transaction type 0 with kernel code 1; a threshold that is null, zero or
        // negative is dropped, so terminalId stays unset.
        if (threshold == null || threshold.compareTo(new BigDecimal("0.00")) <= 0) {
            startTransfer(0, 1, floorLimit, null, randomSelected);
        } else {
            startTransfer(0, 1, floorLimit, threshold, randomSelected);
        }
    }

    @Override
    public void setIssuerScript(byte[] script) {
    }

    @Override
    public void setForceOnline(boolean forceOnline) {
        // True resumes the step machine, for example after an auto-accept step has called
        // onRequest; false finishes declined through setOnline(false).
        if (forceOnline) {
            proceed();
        } else {
            setOnline(false);
        }
    }

    @Override
    public void setLegacyLimits(int transType, int kernelResultCode, BigDecimal amount, BigDecimal balanceLimit, boolean enabled) {
        powerOnRf();
        startTransfer(transType, kernelResultCode, amount, balanceLimit, enabled);
    }

    @Override
    public void finish() {
        setOnline(false);
    }

    public abstract EmvCardData2 createResult(EmvTransInfo emvTransInfo, EmvCardData2 result);

    protected abstract EmvCardData2 processStep(EmvTransInfo emvTransInfo, CardResponse2 cardResponse, EmvCardData2 result);

    /**
     * retryPending is cleared first because buildTransInfo sets it again for code 153, and a code
     * of -1 is replaced by ProcessingCodeMapper's code for the type. The kernel starts on the
     * calling thread, but proceed runs on a new one, so this returns before any step result.
     */
    protected void startTransfer(int transType, int kernelResultCode, BigDecimal amount, BigDecimal amountLimit, boolean enabled) {
        this.retryPending = false;
        int finalCode = kernelResultCode == -1 ? ProcessingCodeMapper.mapCode(transType).intValue() : kernelResultCode;
        buildTransInfo(transType, finalCode, amount, amountLimit, enabled);
        new Thread(new Runnable() {
            @Override
            public void run() {
                EmvTransfer.this.proceed();
            }
        }).start();
    }

    public abstract void sendCommand(int i, byte[] bytes);

    public abstract void sendApdu(int i, byte[] bytes, int apduTimeout);

    protected abstract void beginKernel(EmvTransInfo emvTransInfo);

    protected abstract void finishKernel(EmvTransInfo emvTransInfo, boolean success);

    /**
     * One handler runs per entered step and decides from the result's process code how the
     * transaction continues.
     */
    private interface StepHandler {

        void handle();
    }

    /**
     * On code 0 it does not proceed; instead it calls the listener's onRequest with the current
     * result on a new thread, and the flow resumes only when the listener re-enters.
     */
    private class AutoAcceptHandler extends DefaultHandler {
        private AutoAcceptHandler() {
            super();
        }

        @Override
        protected boolean isAutoAccept(int code) {
            return true;
        }

        @Override
        protected void onAutoAccept(int code) {
            try {
                EmvTransfer.this.listener.onRequest(EmvTransfer.this, EmvTransfer.this.result);
            } catch (Exception e1) {
                EmvTransfer.this.handleError(e1);
            }
        }
    }

    private class DefaultHandler implements StepHandler {
        private DefaultHandler() {
        }

        protected boolean isAutoAccept(int code) {
            return false;
        }

        private boolean isSoftFailure(int code) {
            return code == CODE_SOFT_FAIL;
        }

        protected void onAutoAccept(int code) {
        }

        @Override
        public void handle() {
            // A missing result or code goes to handleError instead of throwing, so the step ends
            // declined and the listener gets onError.
            if (EmvTransfer.this.result == null || EmvTransfer.this.result.getDf75() == null) {
                EmvTransfer.this.handleError(new ProcessEmvStepException(-1, new StringBuilder().append("processing meet unknown rslt:").append(EmvTransfer.this.result == null ? "transInfo == null" : "processCode == null").toString()));
                return;
            }

            // Checks run in order and the first match wins. MODE_4 with CODE_ABORT requests
            // issuance. MODE_2 during a code-153 run finishes accepted, clearing PinCount for
            // codes 3 and 1. Codes 2, 255, -2105 and 247 finish declined, and MODE_4 with
            // CODE_ACCEPT finishes accepted. Code 254 aborts, other non-zero codes throw, and 0
            // pauses for the listener or proceeds.
            final Integer processCode = EmvTransfer.this.result.getDf75();
            if (EmvTransfer.this.currentStep == ProcessingMode.MODE_4 && processCode.intValue() == CODE_ABORT) {
                EmvTransfer.this.issuanceRequested = true;
                EmvTransfer.this.proceed();
            } else if (EmvTransfer.this.currentStep == ProcessingMode.MODE_2 && EmvTransfer.this.retryPending) {
                if (processCode.intValue() == CODE_ABORT || processCode.intValue() == CODE_ACCEPT) {
                    EmvTransfer.this.result.setPinCount(0);
                }
                EmvTransfer.this.retryPending = false;
                EmvTransfer.this.finishStep(true);
            } else if (processCode.intValue() == CODE_REJECT || processCode.intValue() == CODE_FAILED || processCode.intValue() == CODE_UNKNOWN || processCode.intValue() == CODE_CANCEL) {
                EmvTransfer.this.finishStep(false);
            } else if (EmvTransfer.this.currentStep == ProcessingMode.MODE_4 && processCode.intValue() == CODE_ACCEPT) {
                EmvTransfer.this.finishStep(true);
            } else if (processCode.intValue() != CODE_OK) {
                if (isSoftFailure(processCode)) {
                    EmvTransfer.this.abort();
                } else {
                    // The exception leaves handle and is caught by proceed, which passes it to
                    // handleError.
                    throw new ProcessEmvStepException(processCode, new StringBuilder().append("unknown processingCode:").append(processCode).append(",currentStep:").append(EmvTransfer.this.currentStep).toString());
                }
            } else if (isAutoAccept(processCode.intValue())) {
                EmvTransfer.this.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DefaultHandler.this.onAutoAccept(processCode.intValue());
                        } catch (Exception e1) {
                            EmvTransfer.this.handleError(e1);
                        }
                    }
                });
            } else {
                EmvTransfer.this.proceed();
            }

        }
    }
}
