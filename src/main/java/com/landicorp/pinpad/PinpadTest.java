package com.landicorp.pinpad;

public class PinpadTest extends Thread
{
    private static final String emptyString = "";
    private static final String TAG = "PinpadTest";
    private static PinpadDevice device;

    public static void main(String[] args)
    {
        try
        {
            PinpadTest pinpadTest = new PinpadTest();
            pinpadTest.run(args);
        }
        catch (IllegalArgumentException e)
        {
            printUsage();
            System.err.println("Error: " + e.getMessage());
        }
        catch (Exception e)
        {
            System.err.println(e.toString());
            System.exit(1);
        }
        System.exit(0);
    }
    private static void logDebug(String logMsg)
    {
        System.err.println("D/" + TAG + ": " + logMsg);
    }

    private static void logError(String logMsg)
    {
        System.err.println("E/" + TAG + ": " + logMsg);
    }

    private static void logInfo(String logMsg)
    {
        System.err.println("I/" + TAG + ": " + logMsg);
    }

    private static void logWarn(String logMsg)
    {
        System.err.println("W/" + TAG + ": " + logMsg);
    }

    public void run(String[] args) throws Exception
    {
        System.err.println("input:length=" + args.length);
        if (args.length <= 0)
        {
            printUsage();
            return;
        }
        else
        {
            this.openPinpadDevice();
            if (!device.R())
            {
                logDebug("run() : failed to open IPP");
                return;
            }
            int k;
            for (k = 0; k < args.length; k++)
            {
                String s = args[k];
                if (s.equals("getAllPinpadInfo"))
                {
                    this.getAllPinpadInfo();
                }
                if (s.equals("closePinpadDevice"))
                {
                    this.closePinpadDevice();
                }
                if (s.equals("setPinpadCfg"))
                {
                    this.setPinpadCfg();
                }
                if (s.equals("resetPinpad"))
                {
                    this.resetPinpad();
                }
                if (s.equals("formatPinpad"))
                {
                    this.formatPinpad();
                }
                if (s.equals("getPinpadInfo"))
                {
                    this.getPinpadInfo();
                }
                if (s.equals("setPinpadSerialNum"))
                {
                    this.setPinpadSerialNum();
                }
                if (s.equals("dispPinpad"))
                {
                    this.dispPinpad();
                }
                if (s.equals("locatePinpadLcd"))
                {
                    this.locatePinpadLcd();
                }
                if (s.equals("pinpadBeep"))
                {
                    this.pinpadBeep();
                }
                if (s.equals("getRandom"))
                {
                    this.getRandom();
                }
                if (s.equals("loadEncKey"))
                {
                    this.loadEncKey();
                }
                if (s.equals("generateKey"))
                {
                    this.generateKey();
                }
                if (s.equals("checkKey"))
                {
                    this.checkKey();
                }
                if (s.equals("loadDukptInitialKeyFromKap"))
                {
                    this.loadDukptInitialKeyFromKap();
                }
                if (s.equals("deleteKey"))
                {
                    this.deleteKey();
                }
                if (s.equals("getKeyValue"))
                {
                    this.getKeyValue();
                }
                if (s.equals("macInit"))
                {
                    this.macInit();
                }
                if (s.equals("macLoadData"))
                {
                    this.macLoadData();
                }
                if (s.equals("macGenerate"))
                {
                    this.macGenerate();
                }
                if (s.equals("macVerify"))
                {
                    this.macVerify();
                }
                if (s.equals("calculateDes"))
                {
                    this.calculateDes();
                }
                if (s.equals("encryptMagTrackData"))
                {
                    this.encryptMagTrackData();
                }
                if (s.equals("getExistentKapIds"))
                {
                    this.getExistentKapIds();
                }
                if (s.equals("createKap"))
                {
                    this.createKap();
                }
                if (s.equals("deleteKap"))
                {
                    this.deleteKap();
                }
                if (s.equals("deleteAllKaps"))
                {
                    this.deleteAllKaps();
                }
                if (s.equals("eraseAllKeysWithinKap"))
                {
                    this.eraseAllKeysWithinKap();
                }
                if (s.equals("formatKap"))
                {
                    this.formatKap();
                }
                if (s.equals("setKapCfg"))
                {
                    this.setKapCfg();
                }
                if (s.equals("setKapAuthenData"))
                {
                    this.setKapAuthenData();
                }
                if (s.equals("switchKapToWorkMode"))
                {
                    this.switchKapToWorkMode();
                }
                if (s.equals("getKapMode"))
                {
                    this.getKapMode();
                }
                if (s.equals("loadPlainTextKey"))
                {
                    this.loadPlainTextKey();
                }
                if (s.equals("loadPlainTextKeyWithAuthen"))
                {
                    this.loadPlainTextKeyWithAuthen();
                }
                if (s.equals("getKapInfo"))
                {
                    this.getKapInfo();
                }
                if (s.equals("getExistentKeyIdsInKeySystem"))
                {
                    this.getExistentKeyIdsInKeySystem();
                }
                if (s.equals("startPinEntry"))
                {
                    this.startPinEntry();
                }
                if (s.equals("startTouchScreenPinEntry"))
                {
                    this.startTouchScreenPinEntry();
                }
                if (s.equals("cancelPinEntry"))
                {
                    this.cancelPinEntry();
                }
                if (s.equals("injectPinEntryFuncKey"))
                {
                    this.injectPinEntryFuncKey();
                }
                if (s.equals("getPinEntryInfo"))
                {
                    this.getPinEntryInfo();
                }
                if (s.equals("startPinEntryAndVerifyWithIcCard"))
                {
                    this.startPinEntryAndVerifyWithIcCard();
                }
                if (s.equals("startTouchScreenPinEntryAndVerifyWithIcCard"))
                {
                    this.startTouchScreenPinEntryAndVerifyWithIcCard();
                }
                if (s.equals("testPinEntryCallback"))
                {
                    this.testPinEntryCallback();
                }
            }
        }
    }

    private static void printUsage()
    {
        System.err.println("please specify a valid test item!");
    }

    public int openPinpadDevice()
    {
        device = PinpadDevice.d0(emptyString);
        return 0;
    }

    public void closePinpadDevice()
    {
        device.l();
    }

    public int setPinpadSerialNum()
    {
        byte[] serialNum =
        {
        };
        return device.j0(serialNum);
    }

    public int formatPinpad()
    {
        return device.w();
    }

    public int setPinpadCfg()
    {
        KeyboardOptions cfg = new KeyboardOptions();
        cfg.doesEnterKeyClearDisplay = true;
        cfg.enableKeyTone = true;
        return device.i0(cfg);
    }

    public int resetPinpad()
    {
        KeyboardOptions cfg = new KeyboardOptions();
        cfg.doesEnterKeyClearDisplay = false;
        cfg.enableKeyTone = false;
        return device.f0(cfg);
    }

    public int dispPinpad()
    {
        return device.s(10, emptyString);
    }

    public int pinpadBeep()
    {
        return device.e0(500);
    }

    public int locatePinpadLcd()
    {
        return device.Y(500);
    }

    public int switchKapToWorkMode()
    {
        KapId kapId = new KapId(0, 0);
        return device.q0(kapId);
    }


    public int getKapMode()
    {
        KapId kapId = new KapId(0, 0);
        IntResult mode = new IntResult();
        final int retCode = device.G(kapId, mode);
        logDebug("getKapModemode=" + mode.value);
        return retCode;
    }
    public int deleteKey()
    {
        KeyHandle keyHandle = new KeyHandle(0, 1);
        keyHandle.keyId = 1;
        keyHandle.keySystem = 2;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 4;
        kapId.kapIndex = 5;
        return device.r(keyHandle);
    }

    public int getKeyValue()
    {
        KeyHandle keyHandle = new KeyHandle();
        keyHandle.keyId = 16;
        keyHandle.keySystem = 0;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 0;
        kapId.kapIndex = 0;
        byte[] pCheckValue = new byte[4];
        for (int i = 0; i < 4; i++)
        {
            pCheckValue[i] = '0';
        }
        final int retCode = device.H(keyHandle, pCheckValue);
        for (int i = 0; i < 4; i++)
        {
           logDebug(emptyString + pCheckValue[i]);
        }
        return retCode;
    }
    public int loadEncKey()
    {
        KeyHandle encKeyHandle = new KeyHandle();
        KeyHandle decKeyHandle = new KeyHandle();
        KapId encKapId = encKeyHandle.kapId;
        encKapId.kapType = 0;
        encKapId.kapIndex = 0;
        encKeyHandle.keyId = 16;
        encKeyHandle.keySystem = 0;
        KapId decKapId = decKeyHandle.kapId;
        decKapId.kapType = 0;
        decKapId.kapIndex = 0;
        decKeyHandle.keyId = 23;
        decKeyHandle.keySystem = 0;
        KeyAttributes keyAttributes = new KeyAttributes((byte)20, 'T', 'E', (byte)0, (byte)78);
        byte[] encryptedKey =
        {
            0xA, 0xB, 0xC, 0xD,  0xA, 0xB, 0xC, 0xD,
            0xA, 0xB, 0xC, 0xD,  0xA, 0xB, 0xC, 0xD
        };
        return device.T(encKeyHandle, decKeyHandle, 0, keyAttributes, encryptedKey);
    }

    public int loadPlainTextKey()
    {
        KeyHandle keyHandle = new KeyHandle();
        keyHandle.keyId = 16;
        keyHandle.keySystem = 0;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 0;
        kapId.kapIndex = 0;
        KeyAttributes keyAttributes = new KeyAttributes((byte)12, 'T', 'D', (byte)0, (byte)78);
        byte[] plainKey =
        {
            0xA, 0xB, 0xC, 0xD,  0xA, 0xB, 0xC, 0xD,
            0xA, 0xB, 0xC, 0xD,  0xA, 0xB, 0xC, 0xD
        };
        return device.U(keyHandle, keyAttributes, plainKey);
    }

    public int loadPlainTextKeyWithAuthen()
    {
        KeyHandle keyHandle = new KeyHandle(0, 1);
        keyHandle.keyId = 1;
        keyHandle.keySystem = 2;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 4;
        kapId.kapIndex = 5;
        KeyAttributes keyAttributes = new KeyAttributes((byte)1, 'A', 'C', (byte)0, (byte)83);
        byte[] plainKey =
        {
        };
        StringPair stringPair = new StringPair();
        stringPair.first = "123456";
        stringPair.second = "234567";
        return device.V(keyHandle, keyAttributes, plainKey, stringPair);
    }

    public int loadDukptInitialKeyFromKap()
    {
        KapId kapId = new KapId(0, 65535);
        byte[] klinfo =
        {
        };
        return device.S(kapId, 5, klinfo);
    }

    public int getRandom()
    {
        byte[] data = new byte[20];
        for (int i = 0; i < 20; i++)
        {
            data[i] = '1';
            logDebug("getRandom,data=" + (char)data[i]);
        }
        int retCode = device.N(20, data);
        for (int i = 0; i < 20; i++)
        {
            logDebug("getRandom,data=" + (char)data[i]);
        }
        return retCode;
    }

    public int getAllPinpadInfo()
    {
        IntResult devsNum = new IntResult();
        PinpadDeviceInfo[] devInfoList = {new PinpadDeviceInfo(), new PinpadDeviceInfo(), new PinpadDeviceInfo()};
        final int retCode = PinpadDevice.y(devsNum, devInfoList);
        dumpAllPinpadInfo(devsNum, devInfoList);
        return retCode;
    }

    public int getPinpadInfo()
    {
        PinpadDeviceInfo pinpadInfo = new PinpadDeviceInfo();
        final int retCode = device.M(pinpadInfo);
        dumpPinpadInfo(pinpadInfo);
        return retCode;
    }

    public int generateKey()
    {
        KeyHandle fromKH = new KeyHandle(0, 1);
        KeyHandle toKH = new KeyHandle(1, 0);
        KapId fromKapId = fromKH.kapId;
        fromKapId.kapType = 1;
        fromKapId.kapIndex = 2;
        KapId kapId = toKH.kapId;
        kapId.kapType = 3;
        kapId.kapIndex = 4;
        IntResult outLen = new IntResult();
        byte[] outData = new byte[20];
        for (int i = 0; i < 20; i++)
        {
            outData[i] = '0';
        }
        byte[] assistData = {};
        KeyAttributes outDataKeyAttributes = new KeyAttributes((byte)1, 'A', 'C', (byte)0, (byte)83);
        int retCode = device.x('\u0004', fromKH, assistData, outDataKeyAttributes, toKH, outLen, outData);
        dumpGenerateKey(outLen, outData);
        return retCode;
    }

    public int checkKey()
    {
        KeyHandle checkKeyHandle = new KeyHandle();
        checkKeyHandle.keyId = 16;
        checkKeyHandle.keySystem = 0;
        KapId checkKapId = checkKeyHandle.kapId;
        checkKapId.kapType = 0;
        checkKapId.kapIndex = 0;
        KeyCheckResult checkResult = new KeyCheckResult();
        KeyConfig checkKeyConfig = new KeyConfig(true);
        final int retCode = device.k(checkKeyHandle, checkResult, checkKeyConfig);
        dumpCheckKey(checkKeyHandle, checkResult, checkKeyConfig);
        return retCode;
    }

    public int macInit()
    {
        MacInitParams macInitParams = new MacInitParams((byte)16, (byte)1, (byte)1, true);
        KeyHandle macKeyHandle = new KeyHandle(0, 1);
        macKeyHandle.keyId = 1;
        macKeyHandle.keySystem = 2;
        KapId macKapId = macKeyHandle.kapId;
        macKapId.kapType = 4;
        macKapId.kapIndex = 5;
        byte[] iv =
        {
        };
        return device.a0(macInitParams, iv, '\u0001', macKeyHandle);
    }

    public int macLoadData()
    {
        byte[] data =
        {
        };
        return device.b0(data);
    }

    public int macGenerate()
    {
        byte[] macData = new byte[10];
        for (int i = 0; i < 10; i++)
        {
            macData[i] = '0';
        }
        int retCode = device.Z(macData);
        for (int i = 0; i < 10; i++)
        {
           logDebug("macGeneratemacData=" + (char)macData[i]);
        }
        return retCode;
    }

    public int macVerify()
    {
        byte[] macData =
        {
        };
        KeyCheckResult isMatch = new KeyCheckResult();
        final int retCode = device.c0(macData, isMatch);
        logDebug("macVerifyisMatch=" + isMatch.isExistent);
        return retCode;
    }

    public int calculateDes()
    {
        KeyHandle keyHandle = new KeyHandle(0, 1);
        keyHandle.keyId = 1;
        keyHandle.keySystem = 2;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 4;
        kapId.kapIndex = 5;
        DesParams desParams = new DesParams((byte)1, (byte)1);
        byte[] iv =
        {
        };
        byte[] inData =
        {
        };
        byte[] outData = new byte[10];
        for (int i = 0; i < 10; i++)
        {
            outData[i] = '0';
        }
        IntResult outLen = new IntResult();
        int retCode = device.g(keyHandle, desParams, iv, inData, outLen, outData);
        logDebug("calculateDesoutLen=" + outLen.value);
        for (int i = 0; i < 10; i++)
        {
            logDebug("calculateDesoutData=" + (char)outData[i]);
        }
        return retCode;
    }

    public int encryptMagTrackData()
    {
        KeyHandle keyHandle = new KeyHandle(2, 1);
        keyHandle.keyId = 1;
        keyHandle.keySystem = 2;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 4;
        kapId.kapIndex = 5;
        byte[] iv =
        {
        };
        byte[] outData = new byte[10];
        IntResult outLen = new IntResult();
        for (int i = 0; i < 10; i++)
        {
            outData[i] = '0';
        }
        int retCode = device.t(keyHandle, '\0', true, iv, outLen, outData);
        logDebug("encryptMagTrackDataoutLen=" + outLen.value);
        for (int i = 0; i < 10; i++)
        {
            logDebug("encryptMagTrackDataoutData=" + (char)outData[i]);
        }
        return retCode;
    }

    public int createKap()
    {
        KapId kapId = new KapId(1, 1);
        KapCfg newKapCfg = new KapCfg(3);
        newKapCfg.keySystemFirst.holder.dummy = 1;
        newKapCfg.keySystemSecond.holder.dummy = 2;
        newKapCfg.keySystemThird.holder.dummy = 3;
        String kapAuthenPassword = "12345";
        return device.n(kapId, kapAuthenPassword, newKapCfg);
    }

    public int deleteKap()
    {
        KapId kapId = new KapId(1, 1);
        return device.q(kapId);
    }

    public int deleteAllKaps()
    {
        return device.p();
    }

    public int eraseAllKeysWithinKap()
    {
        KapId kapId = new KapId(0, 0);
        return device.u(kapId);
    }

    public int formatKap()
    {
        KapId kapId = new KapId(2, 2);
        KapCfg newKapCfg = new KapCfg(3);
        newKapCfg.keySystemFirst.holder.dummy = 50;
        newKapCfg.keySystemSecond.holder.dummy = 60;
        newKapCfg.keySystemThird.holder.dummy = 70;
        return device.v(kapId, newKapCfg);
    }

    public int setKapCfg()
    {
        KapId kapId = new KapId(3, 3);
        KapCfg newKapCfg = new KapCfg(1);
        newKapCfg.keySystemFirst.holder.dummy = 10;
        newKapCfg.keySystemSecond.holder.dummy = 20;
        newKapCfg.keySystemThird.holder.dummy = 30;
        return device.h0(kapId, newKapCfg);
    }

    public int setKapAuthenData()
    {
        KapId kapId = new KapId(3, 3);
        KapAuthenData kapAdminAuthenData1 = new KapAuthenData();
        KapAuthenData kapAdminAuthenData2 = new KapAuthenData();
        kapAdminAuthenData1.pair.first = "123456";
        kapAdminAuthenData1.pair.second = "234567";
        kapAdminAuthenData2.pair.first = "abcdef";
        kapAdminAuthenData2.pair.second = "bcdefg";
        return device.g0(kapId, kapAdminAuthenData1, kapAdminAuthenData2);
    }

    public int getExistentKapIds()
    {
        KapId[] kapIdList = new KapId[3];
        for (int i = 0; i < 3; i++)
        {
            kapIdList[i] = new KapId();
        }
        IntResult actualKapsNum = new IntResult();
        int retCode = device.D(3, kapIdList, actualKapsNum);
        logDebug("getExistentKapIdsactualKapsNum=" + actualKapsNum.value);
        for (int i = 0; i < actualKapsNum.value; i++)
        {
            dumpKapId(kapIdList[i]);
        }
        return retCode;
    }

    public int getKapInfo()
    {
        KapId kapId = new KapId(2, 1);
        KapInfo kapInfo = new KapInfo();
        int retCode = device.F(kapId, kapInfo);
        dumpKapInfo(kapInfo);
        return retCode;
    }

    public int getExistentKeyIdsInKeySystem()
    {
        KapId kapId = new KapId(3, 3);
        int[] keyIdList = new int[3];
        for (int i = 0; i < 3; i++)
        {
            keyIdList[i] = 0;
        }
        IntResult actualKeysNum = new IntResult();
        int retCode = device.E(kapId, 1, (byte)2, 3, keyIdList, actualKeysNum);
        logDebug("getExistentKeyIdsInKeySystemactualKeysNum" + actualKeysNum.value);
        for (int i = 0; i < actualKeysNum.value; i++)
        {
            logDebug("getExistentKeyIdsInKeySystemkeyIdsList=" + keyIdList[i]);
        }
        return retCode;
    }

    public int startPinEntry()
    {
        PinEntryCfg pinEntryCfg = new PinEntryCfg();
        pinEntryCfg.mode = 0;
        pinEntryCfg.bypassMode = 0;
        pinEntryCfg.timeoutMs = 300;
        pinEntryCfg.pinEntryMode = 0;
        pinEntryCfg.maxPinLength = 15;
        pinEntryCfg.timeoutSeconds = 60;
        pinEntryCfg.pan =
        new byte[]
        {
        };
        pinEntryCfg.amount =
        new byte[]
        {
        };
        KeyHandle keyHandle = new KeyHandle();
        pinEntryCfg.keyHandle = keyHandle;
        keyHandle.keyId = 23;
        keyHandle.keySystem = 0;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 0;
        kapId.kapIndex = 0;
        return device.m0(this.pinEntryCallback, pinEntryCfg);
    }

    public int startPinEntryAndVerifyWithIcCard()
    {
        byte[] pan =
        {
            49, 50, 51, 52, 53, 54
        };
        byte[] amount =
        {
            49, 50, 51, 52, 53, 54, 55, 56, 57, 52, 53, 54
        };
        PinEntryCfg pinEntryCfg = new PinEntryCfg();
        pinEntryCfg.mode = 0;
        pinEntryCfg.pan = pan;
        pinEntryCfg.bypassMode = 0;
        pinEntryCfg.timeoutMs = 300;
        pinEntryCfg.pinEntryMode = 5;
        KeyHandle keyHandle = new KeyHandle(0, 1);
        pinEntryCfg.keyHandle = keyHandle;
        keyHandle.keyId = 1;
        keyHandle.keySystem = 2;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 4;
        kapId.kapIndex = 5;
        pinEntryCfg.amount = amount;
        pinEntryCfg.maxPinLength = 10;
        pinEntryCfg.timeoutSeconds = 60;
        PinVerifyCfg verifyCfg = new PinVerifyCfg();
        verifyCfg.keyFormat = 1;
        verifyCfg.pinAlgorithm = 2;
        verifyCfg.pan = new byte[]
        {
            55, 56, 57, 52, 53, 54
        };
        verifyCfg.flags = 0;
        PinVerifyCfg.PinEncPublicKey publicKey = verifyCfg.pinEncPublicKey;
        publicKey.checkValue = pan;
        publicKey.encryptedKey =
        new byte[]
        {
            49, 50, 51, 52, 53, 54, 55, 56, 57, 52, 53, 54
        };
        publicKey.extra =
        new byte[]
        {
        };
        publicKey.padding = 1;
        publicKey.keyFormat = 2;
        publicKey.publicExponent = pan;
        publicKey.modulus =
        new byte[]
        {
            49, 50, 51, 52, 53, 54, 55, 56, 57, 52, 53, 54
        };
        final int retCode =
        device.n0(this.pinEntryCallback, this.verifyCallback, pinEntryCfg, verifyCfg);
        return retCode;
    }

    public int startTouchScreenPinEntry()
    {
        byte[] pan =
        {
            49, 50, 51, 52, 53, 54
        };
        byte[] amount =
        {
            49, 50, 51, 52, 53, 54, 55, 56, 57, 52, 53, 54
        };
        PinpadLayout pinpadLayout = new PinpadLayout(1, 1, 20, 10, 2);
        for (int i = 0; i < 2; i++)
        {
            PinpadLayout.PinButtonLayout buttonLayout = pinpadLayout.buttons[i] = new PinpadLayout.PinButtonLayout();
            buttonLayout.x = 1;
            buttonLayout.y = 2;
            buttonLayout.width = 20;
            buttonLayout.height = 10;
            buttonLayout.keyCode = 48;
        }
        PinEntryCfg pinEntryCfg = new PinEntryCfg();
        pinEntryCfg.mode = 0;
        pinEntryCfg.pan = pan;
        pinEntryCfg.bypassMode = 0;
        pinEntryCfg.timeoutMs = 300;
        pinEntryCfg.pinEntryMode = 5;
        KeyHandle keyHandle = new KeyHandle(0, 1);
        pinEntryCfg.keyHandle = keyHandle;
        keyHandle.keyId = 1;
        keyHandle.keySystem = 2;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 4;
        kapId.kapIndex = 5;
        pinEntryCfg.amount = amount;
        pinEntryCfg.maxPinLength = 10;
        pinEntryCfg.timeoutSeconds = 60;
        return device.o0(this.pinEntryCallback, pinpadLayout, pinEntryCfg);
    }

    public int startTouchScreenPinEntryAndVerifyWithIcCard()
    {
        byte[] pan =
        {
            49, 50, 51, 52, 53, 54
        };
        byte[] amount =
        {
            49, 50, 51, 52, 53, 54, 55, 56, 57, 52, 53, 54
        };
        PinpadLayout pinpadLayout = new PinpadLayout(1, 1, 20, 10, 2);
        for (int i = 0; i < 2; i++)
        {
            PinpadLayout.PinButtonLayout buttonLayout = pinpadLayout.buttons[i] = new PinpadLayout.PinButtonLayout();
            buttonLayout.x = 1;
            buttonLayout.y = 2;
            buttonLayout.width = 20;
            buttonLayout.height = 10;
            buttonLayout.keyCode = 48;
        }
        PinEntryCfg pinEntryCfg = new PinEntryCfg();
        pinEntryCfg.mode = 0;
        pinEntryCfg.pan = pan;
        pinEntryCfg.bypassMode = 0;
        pinEntryCfg.timeoutMs = 300;
        pinEntryCfg.pinEntryMode = 5;
        KeyHandle keyHandle = new KeyHandle(0, 1);
        pinEntryCfg.keyHandle = keyHandle;
        keyHandle.keyId = 1;
        keyHandle.keySystem = 2;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 4;
        kapId.kapIndex = 5;
        pinEntryCfg.amount = amount;
        pinEntryCfg.maxPinLength = 10;
        pinEntryCfg.timeoutSeconds = 60;
        PinVerifyCfg verifyCfg = new PinVerifyCfg();
        verifyCfg.keyFormat = 1;
        verifyCfg.pinAlgorithm = 2;
        verifyCfg.pan = new byte[]
        {
            55, 56, 57, 52, 53, 54
        };
        verifyCfg.flags = 0;
        PinVerifyCfg.PinEncPublicKey publicKey = verifyCfg.pinEncPublicKey;
        publicKey.checkValue = pan;
        publicKey.encryptedKey =
        new byte[]
        {
            49, 50, 51, 52, 53, 54, 55, 56, 57, 52, 53, 54
        };
        publicKey.extra =
        new byte[]
        {
        };
        publicKey.padding = 1;
        publicKey.keyFormat = 2;
        publicKey.publicExponent = pan;
        publicKey.modulus =
        new byte[]
        {
            49, 50, 51, 52, 53, 54, 55, 56, 57, 52, 53, 54
        };
        final int retCode =
        device.p0(this.pinEntryCallback, this.verifyCallback, pinEntryCfg, pinpadLayout, verifyCfg);
        return retCode;
    }

    public int cancelPinEntry()
    {
        return device.j('c');
    }

    public int injectPinEntryFuncKey()
    {
        return device.Q(3);
    }

    public int getPinEntryInfo()
    {
        PinEntryStatus pinEntryInfo = new PinEntryStatus();
        final int retCode = device.L(pinEntryInfo);
        dumpPinEntryInfo(pinEntryInfo);
        return retCode;
    }

    public void testPinEntryCallback()
    {
        int retCode = this.formatPinpad();
        logDebug("formatPinpad,ret =" + retCode);
        retCode = this.getPinpadInfo();
        logDebug("getPinpadInfo,ret =" + retCode);
        retCode = this.loadPlainTextKey();
        logDebug("loadPlainTextKey,ret =" + retCode);
        retCode = this.checkKey();
        logDebug("checkKey,ret =" + retCode);
        retCode = this.getKeyValue();
        logDebug("" + retCode);
        retCode = this.switchKapToWorkMode();
        logDebug("switchKapToWorkMode,ret =" + retCode);
        retCode = this.getKapMode();
        logDebug("" + retCode);
        retCode = this.loadEncKey();
        logDebug("" + retCode);
        KeyHandle keyHandle = new KeyHandle();
        keyHandle.keyId = 23;
        keyHandle.keySystem = 0;
        KapId kapId = keyHandle.kapId;
        kapId.kapType = 0;
        kapId.kapIndex = 0;
        byte[] pCheckValue = new byte[4];
        for (int i = 0; i < 4; i++)
        {
            pCheckValue[i] = '0';
        }
        retCode = device.H(keyHandle, pCheckValue);
        for (int i = 0; i < 4; i++)
        {
           logDebug(emptyString + pCheckValue[i]);
        }
        logDebug(emptyString + retCode);
        retCode = this.startPinEntry();
        logDebug("startPinEntry,ret =" + retCode);
        // Keep the thread alive until interrupted so pin entry events can arrive.
        try
        {
            while (true)
            {
                Thread.sleep(1000L);
            }
        }
        catch (InterruptedException ex)
        {
        }
    }

    private final PinEntryEventCallback pinEntryCallback = new PinEntryEventCallback();
    private final OfflinePinVerifyCallback verifyCallback = new OfflinePinVerifyCallback();
    private int pinEntryDone = 0;

    private final class PinEntryEventCallback implements PinEntryListener
    {
        @Override
        public int handlePinEntryEvent(PinEntryEvent event)
        {
            dumpPinEntryEvent(event);
            pinEntryDone = 1;
            return 0;
        }
    }

    private final class OfflinePinVerifyCallback implements OfflinePinVerifyListener
    {
        @Override
        public int handleOfflineVerifyResult(OfflinePinVerifyResult result)
        {
            dumpOfflinePinVerifyResult(result);
            return 0;
        }
    }

    private static void dumpAllPinpadInfo(IntResult devsNum,PinpadDeviceInfo[] devInfoList)
    {
        logDebug("dump_getAllPinpadInfo:devsNum = " + devsNum.value);
        for (int i = 0; i < devsNum.value; i++)
        {
            dumpPinpadInfo(devInfoList[i]);
        }
    }

    private static void dumpPinpadCapacityInfo(PinpadDeviceInfo.PinpadCapacityInfo pinpadCapacityInfo)
    {
        logDebug("dump_getPinpadCapacityInfo:mMaxKapsNum = " + pinpadCapacityInfo.maxKapsNum);
        logDebug("dump_getPinpadCapacityInfo:mExistentKapsNum = " + pinpadCapacityInfo.existentKapsNum);
        logDebug("dump_getPinpadCapacityInfo:mMaxSymmetricKeysNum = " + pinpadCapacityInfo.maxSymmetricKeysNum);
        logDebug("dump_getPinpadCapacityInfo:mStoredSymmetricKeysNum = " + pinpadCapacityInfo.storedSymmetricKeysNum);
        logDebug("dump_getPinpadCapacityInfo:mMaxAsymmetricKeysNum = " + pinpadCapacityInfo.maxAsymmetricKeysNum);
        logDebug("dump_getPinpadCapacityInfo:mStoredAsymmetricKeysNum = " + pinpadCapacityInfo.storedAsymmetricKeysNum);
    }

    private static void dumpPinpadCfg(KeyboardOptions cfg)
    {
        logDebug("dump_getPinpadCfg:mDoesEnterKeyClearDisplay = " + cfg.doesEnterKeyClearDisplay);
        logDebug("dump_getPinpadCfg:mEnableKeyTone = " + cfg.enableKeyTone);
    }

    private static void dumpPinpadFeatures(PinpadDeviceInfo.PinpadFeatures pinpadFeatures)
    {
        logDebug("dump_getPinpadFeatures:mCanSupportMkSkKeySys = " + pinpadFeatures.canSupportMkSkKeySys);
        logDebug("dump_getPinpadFeatures:mCanSupportDukptKeySys = " + pinpadFeatures.canSupportDukptKeySys);
        logDebug("dump_getPinpadFeatures:mCanSupportFixedKeyKeySys = " + pinpadFeatures.canSupportFixedKeyKeySys);
    }

    private static void dumpPinpadInfo(PinpadDeviceInfo pinpadInfo)
    {
        logDebug("dump_getPinpadInfo:mHwType = " + pinpadInfo.hwType);
        logDebug("dump_getPinpadInfo:mPinEntryWay = " + pinpadInfo.pinEntryWay);
        logDebug("dump_getPinpadInfo:mDevName = " + pinpadInfo.devName);
        logDebug("dump_getPinpadInfo:mDevDesc = " + pinpadInfo.devDesc);
        for (int i = 0; i < pinpadInfo.serialNum.length; i++)
        {
            logDebug("dump_getPinpadInfo:mSerialNum = " + pinpadInfo.serialNum[i]);
        }
        for (int i = 0; i < pinpadInfo.vendorSn.length; i++)
        {
            logDebug("dump_getPinpadInfo:mVendorSn = " + pinpadInfo.vendorSn[i]);
        }
        dumpPinpadVer(pinpadInfo.pinpadVersion);
        dumpPinpadFeatures(pinpadInfo.pinpadFeatures);
        dumpPinpadCfg(pinpadInfo.pinpadCfg);
        dumpPinpadCapacityInfo(pinpadInfo.pinpadCapacityInfo);
    }

    private static void dumpPinpadVer(PinpadDeviceInfo.PinpadVersion pinpadVer)
    {
        logDebug("" + pinpadVer.hwVer);
        logDebug("dump_getPinpadVer:mBootVer = " + pinpadVer.bootVer);
        logDebug("" + pinpadVer.ctrlVer);
        logDebug("dump_getPinpadVer:mUserVer = " + pinpadVer.userVer);
        logDebug("dump_getPinpadVer:mPreInstalledSwVer = " + pinpadVer.extraVer);
    }
    private static void dumpKeyCfg(KeyAttributes keyCfg)
    {
        logDebug("dump_keyCfg:mKeyUsage = " + keyCfg.keyUsage);
        logDebug("dump_keyCfg:mKeyAlgorithm = " + keyCfg.keyAlgorithm);
        logDebug("dump_keyCfg:mModeOfUse = " + keyCfg.modeOfUse);
        logDebug("dump_keyCfg:mVersionNumber = " + keyCfg.versionNumber);
        logDebug("dump_keyCfg:mExportability = " + keyCfg.exportability);
    }
    private static void dumpKapId(KapId kapId)
    {
        logDebug("" + kapId.kapType);
        logDebug("" + kapId.kapIndex);
    }
    private static void dumpKeySystemCfg(DummyHolder keySystemCfg)
    {
        logDebug("dump_KeySystemCfg:mdummy = " + keySystemCfg.dummy);
    }
    private static void dumpKeySystemInfo(KapInfo.KeySystemInfo keySystemInfo)
    {
        logDebug("dump_KeySystemInfo:mKeysNum = " + keySystemInfo.keysNum);
    }
    private static void dumpKapKeySystem(KapInfo.KapKeySystem kapKeySystem)
    {
        KapInfo.KeySystemInfo keySystemInfo = kapKeySystem.keySystemInfo;
        dumpKeySystemInfo(keySystemInfo);
        dumpKeySystemCfg(kapKeySystem.keySystemCfg.holder);
    }
    private static void dumpKapKeySystemFirst(KapInfo.KapKeySystemFirst kapKeySystemFirst)
    {
        KapInfo.KeySystemInfo keySystemInfo = kapKeySystemFirst.keySystemInfo;
        dumpKeySystemInfo(keySystemInfo);
        dumpKeySystemCfg(kapKeySystemFirst.keySystemCfg.holder);
    }
    private static void dumpKapKeySystemSecond(KapInfo.KapKeySystemSecond kapKeySystemSecond)
    {
        KapInfo.KeySystemInfo keySystemInfo = kapKeySystemSecond.keySystemInfo;
        dumpKeySystemInfo(keySystemInfo);
        dumpKeySystemCfg(kapKeySystemSecond.keySystemCfg.holder);
    }
    private static void dumpKapCfg(KapCfg kapCfg)
    {
        logDebug("dump_KapCfg:mSimplestEncKeyFmt = " + kapCfg.simplestEncKeyFmt);
        dumpKeySystemCfg(kapCfg.keySystemFirst.holder);
        dumpKeySystemCfg(kapCfg.keySystemSecond.holder);
        dumpKeySystemCfg(kapCfg.keySystemThird.holder);
    }
    private static void dumpKapInfo(KapInfo kapInfo)
    {
        logDebug("dump_KapInfo:mLabel = " + kapInfo.label);
        logDebug("dump_KapInfo:mKapMode = " + kapInfo.kapMode);
        logDebug("dump_KapInfo:mKeysNum = " + kapInfo.keysNum);
        logDebug("dump_KapInfo:mSavedSymmetricKeysNum = " + kapInfo.savedSymmetricKeysNum);
        logDebug("dump_KapInfo:mSavedAsymmetricKeysNum = " + kapInfo.savedAsymmetricKeysNum);
        dumpKapKeySystem(kapInfo.keySystem);
        dumpKapKeySystemFirst(kapInfo.keySystemFirst);
        dumpKapKeySystemSecond(kapInfo.keySystemSecond);
        dumpKapCfg(kapInfo.kapCfg);
    }
    private static void dumpKeyHandle(KeyHandle keyHandle)
    {
        logDebug("dump_KeyHandle:mKeySystem = " + keyHandle.keySystem);
        logDebug("dump_KeyHandle:mKeyId = " + keyHandle.keyId);
        dumpKapId(keyHandle.kapId);
    }
    private static void dumpKeyInfo(KeyConfig keyInfo)
    {
        logDebug("dump_KeyInfo:mCreatedByPinpad = " + keyInfo.createdByPinpad);
        dumpKeyCfg(keyInfo.config);
    }
    private static void dumpCheckKey(KeyHandle keyHandle, KeyCheckResult checkResult, KeyConfig keyInfo)
    {
        logDebug("dump_checkKey:isExistent = " + checkResult.isExistent);
        dumpKeyHandle(keyHandle);
        dumpKeyInfo(keyInfo);
    }
    private static void dumpGenerateKey(IntResult outLen, byte[] outData)
    {
        logDebug("dump_generateKey:outLen = " + outLen.value);
        for (int i = 0; i < outData.length; i++)
        {
            logDebug("dump_generateKey:outData = " + (char)outData[i]);
        }
    }
    private static void dumpPinEntryInfo(PinEntryStatus pinEntryInfo)
    {
        logDebug("dump_PinEntryInfo:mKeyCode = " + pinEntryInfo.keyCode);
        logDebug("dump_PinEntryInfo:mPinNumInputed = " + pinEntryInfo.pinNumInputed);
        logDebug("dump_PinEntryInfo:mState = " + pinEntryInfo.state);
        logDebug("dump_PinEntryInfo:mWorkMode = " + pinEntryInfo.workMode);
        for (int i = 0; i < pinEntryInfo.pinBlock.length; i++)
        {
            logDebug("dump_PinEntryInfo:mPinBlock = " + (char)pinEntryInfo.pinBlock[i]);
        }
    }
    private static void dumpPinEntryEvent(PinEntryEvent pinEntryEvent)
    {
        logDebug("dump_PinEntryEvent:mWorkMode = " + pinEntryEvent.workMode);
        logDebug("dump_PinEntryEvent:mState = " + pinEntryEvent.state);
        logDebug("dump_PinEntryEvent:mPinNumInputed = " + pinEntryEvent.pinNumInputed);
        logDebug("dump_PinEntryEvent:mKeyCode = " + pinEntryEvent.keyCode);
        for (int i = 0; i < pinEntryEvent.pinBlock.length; i++)
        {
            logDebug("dump_PinEntryEvent:mPinBlock = " + (char)pinEntryEvent.pinBlock[i]);
        }
    }
    private static void dumpOfflinePinVerifyResult(OfflinePinVerifyResult offlinePinVerifyResult)
    {
        logDebug("dump_OfflinePinVerifyResult:mAPDURet = " + offlinePinVerifyResult.apduRet);
        logDebug("dump_OfflinePinVerifyResult:mSW1 = " + offlinePinVerifyResult.sw1);
        logDebug("dump_OfflinePinVerifyResult:mSW2 = " + offlinePinVerifyResult.sw2);
    }
}
