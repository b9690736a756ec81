/*
 * Registers a provider under the name AndroidKeyStore that offers a KeyStore of that type and an
 * AES KeyGenerator, both backed by one static alias-to-key map. Generating a key files it under
 * the alias from the spec given at init, and the KeyStore then serves, lists and deletes entries
 * from that same map. Tests call install before and uninstall after each run.
 */
package com.dramerio.freefirestickers;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Robolectric has no "AndroidKeyStore" provider, which ApiHelper's key store (Scytale) needs: this
 * test-only provider keeps AES keys in memory under the alias that the key spec names.
 */
public final class TestKeyStore extends Provider {
    /**
     * Shared by every Generator and Store, so a key made by one is found by the other; being
     * static, it outlives any provider object until install clears it.
     */
    private static final Map<String, Key> KEYS = new HashMap<>();

    private TestKeyStore() {
        super("AndroidKeyStore", "1.0", "in-memory key store for tests");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /**
     * Any provider of the same name is removed first, because addProvider leaves the list
     * unchanged when that name is already installed. The new provider goes last, so it is reached
     * only by lookups naming AndroidKeyStore or by types no earlier provider offers.
     */
    public static void install() {
        KEYS.clear();
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new TestKeyStore());
    }

    public static void uninstall() {
        Security.removeProvider("AndroidKeyStore");
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // Only a KeyGenParameterSpec is accepted; any other spec throws ClassCastException.
            // The alias is kept for the next engineGenerateKey.
            alias = ((android.security.keystore.KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        /**
         * Init without a spec leaves the alias as it was, null on a fresh generator, so a key made
         * afterwards is filed under that.
         */
        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                // Key material comes from the JDK's SunJCE AES generator at its default size; a
                // second key under the same alias replaces the first in the map.
                SecretKey key = KeyGenerator.getInstance("AES", "SunJCE").generateKey();
                KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                // engineGenerateKey cannot throw checked exceptions, so a missing provider or
                // algorithm surfaces as an unchecked one.
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is recorded, so every call answers the current time.
            return new Date();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        /**
         * Encoded key bytes are discarded; only Key objects are stored.
         */
        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String cert) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Loading reads nothing and storing writes nothing, so KeyStore.load(null) succeeds and
         * entries exist only in the static map.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
