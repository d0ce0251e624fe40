package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;

import com.solrelia.smartmedic.SmartMedic;
import com.solrelia.smartmedic.VLog;
import com.solrelia.smartmedic.core.SmartMedicScannerImpl;

final class ScanTask implements Runnable {
    final Context context;
    final CommonUtil.CkEmListener listener;
    final String path;

    @Override
    public void run() {
        try {
            SmartMedic.init(context);
            boolean engineRunning = new SmartMedicScannerImpl(context).isScanning();
            VLog.log(CommonUtil.TAG, new StringBuilder().insert(0, ConfigStrings.decode("")).append(engineRunning).toString());
            if (engineRunning) {
                listener.OnFinished(false);
                return;
            }
            boolean isEmulator = VaccineUtil.isEmulatorDevice(context);
            VLog.log(CommonUtil.TAG, new StringBuilder().insert(0, AppInfo2.decodeString("")).append(isEmulator).toString());
            if (isEmulator) {
                VaccineUtil.runSmartMedicUpdate(context, path);
                engineRunning = new SmartMedicScannerImpl(context).isScanning();
                VLog.log(CommonUtil.TAG, new StringBuilder().insert(0, ConfigStrings.decode("")).append(engineRunning).toString());
                if (engineRunning) {
                    listener.OnFinished(false);
                    return;
                }
            }
            listener.OnFinished(isEmulator);
        } catch (Exception e) {
            e.printStackTrace();
            VLog.log(CommonUtil.TAG, "");
            listener.OnFinished(false);
        }
    }

    ScanTask(Context context, CommonUtil.CkEmListener listener, String path) {
        super();
        this.context = context;
        this.listener = listener;
        this.path = path;
    }
}

/*
ScanTask 클래스
Runnable 인터페이스를 구현한 백그라운드 작업 클래스로, 
에뮬레이터 탐지 및 백신 업데이트 작업을 별도 스레드에서 수행합니다
(run()):
백그라운드 스레드에서 수행되는 작업으로, 다음을 처리:

SmartMedic 초기화:
SmartMedic.init(context)를 호출하여 SDK를 초기화합니다.
SmartMedicScannerImpl 인스턴스를 생성하고 isScanning()을 호출하여 스캔이 이미 실행 중인지 확인합니다.
실행 중이면 false를 콜백으로 전달하고 종료합니다.
에뮬레이터 확인:
VaccineUtil.isEmulatorDevice(context)를 호출하여 에뮬레이터 여부를 확인합니다.
에뮬레이터가 아니면 콜백으로 false를 전달하고 종료합니다.
백신 업데이트:
에뮬레이터일 경우, VaccineUtil.runSmartMedicUpdate(context, path)를 호출하여 백신 업데이트를 수행합니다.
업데이트 후 다시 isScanning()으로 실행 중인지 확인하고, 실행 중이면 false를 콜백.
콜백 전달:
최종 결과를 CkEmListener의 OnFinished(isEmulator)로 전달합니다. true는 에뮬레이터 탐지 성공, false는 실패(스캔 실행 중이거나 에뮬레이터 아님)를 의미합니다.
예외 발생 시 false를 콜백으로 전달합니다.
*/
