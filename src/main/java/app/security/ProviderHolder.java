package app.security;

import java.security.Provider;

// Simple container holding a security provider
public class ProviderHolder {

    /**
     * Public and mutable; holds null until a caller assigns a provider directly.
     */
    public Provider provider;

    public ProviderHolder() {
        provider = null;
    }

}
