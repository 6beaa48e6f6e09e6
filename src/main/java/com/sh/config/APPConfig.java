/*
 * An eagerly created singleton holding the parsed base config, which stays null until
 * setBaseConfig is called.
 */
package com.sh.config;

import com.sh.common.JSONConfig;

/**
 * 应用配置, 基础配置来自 assets/config.json
 */
public class APPConfig {
    private static final APPConfig instance = new APPConfig();
    public static APPConfig getInstance() {
        return instance;
    }

    private JSONConfig baseConfig;

    public JSONConfig getBaseConfig() {
        return baseConfig;
    }

    public void setBaseConfig(JSONConfig baseConfig) {
        this.baseConfig = baseConfig;
    }

    //基础配置的键
    public enum APPConfigKey {
        clientServer, platform, gameUrl;

        public String Value() {
            // Keys are the constant names, so the config JSON must spell them exactly, e.g.
            // "gameUrl".
            return name();
        }
    }
}
