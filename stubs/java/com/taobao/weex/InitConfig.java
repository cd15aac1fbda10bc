// Stands in for the Weex SDK's InitConfig: the engine's set-up; no engine runs here, so nothing is kept.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class InitConfig {

    public static class Builder {

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            return this;
        }

        public InitConfig build() {
            return new InitConfig();
        }
    }
}
