package ru.cynelin.start.server.ssl;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.X509KeyManager;

/**
 * Key manager that asks several key managers in turn: the first one that has an alias (or a key or
 * chain for it) answers. Managers given as null are ignored.
 */
public class CompositeX509KeyManager implements X509KeyManager {

    private final List<X509KeyManager> keyManagers;

    public CompositeX509KeyManager(X509KeyManager... keyManagers) {
        this.keyManagers = new ArrayList<>();
        Arrays.stream(keyManagers).filter(Objects::nonNull).forEach(this.keyManagers::add);
    }

    @Override
    public String chooseClientAlias(String[] keyType, Principal[] issuers, Socket socket) {
        for (X509KeyManager keyManager : keyManagers) {
            String alias = keyManager.chooseClientAlias(keyType, issuers, socket);
            if (alias != null) {
                return alias;
            }
        }
        return null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        for (X509KeyManager keyManager : keyManagers) {
            String alias = keyManager.chooseServerAlias(keyType, issuers, socket);
            if (alias != null) {
                return alias;
            }
        }
        return null;
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        for (X509KeyManager keyManager : keyManagers) {
            PrivateKey key = keyManager.getPrivateKey(alias);
            if (key != null) {
                return key;
            }
        }
        return null;
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        for (X509KeyManager keyManager : keyManagers) {
            X509Certificate[] chain = keyManager.getCertificateChain(alias);
            if (chain != null && chain.length > 0) {
                return chain;
            }
        }
        return null;
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        List<String> aliases = new ArrayList<>();
        for (X509KeyManager keyManager : keyManagers) {
            String[] found = keyManager.getClientAliases(keyType, issuers);
            if (found != null) {
                aliases.addAll(Arrays.asList(found));
            }
        }
        return aliases.isEmpty() ? null : aliases.toArray(new String[0]);
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        List<String> aliases = new ArrayList<>();
        for (X509KeyManager keyManager : keyManagers) {
            String[] found = keyManager.getServerAliases(keyType, issuers);
            if (found != null) {
                aliases.addAll(Arrays.asList(found));
            }
        }
        return aliases.isEmpty() ? null : aliases.toArray(new String[0]);
    }
}
