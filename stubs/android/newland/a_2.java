package android.newland;

/**
 * Stand-in for the terminal's analog serial system service ("AnalogSerial_service"); the same
 * loopback port as the UART stand-in {@link i_2}.
 */
public class a_2 extends i_2 {
    @Override
    public String b() {
        return "analog-serial-standin";
    }
}
