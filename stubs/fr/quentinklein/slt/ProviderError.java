// Stand-in for android-location-tracker (fr.quentinklein.slt, not served): a provider that cannot be used.
package fr.quentinklein.slt;

public class ProviderError extends Throwable {

    private final String provider;

    public ProviderError(String provider, String message) {
        super(message);
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
