package com.mellavan.oa.utils;

/**
 * 图片路径格式化工具
 */
public class ImageUrlUtil {

    /**
     * 格式化图片路径，网络请求返回的路径是没有包含请求域名的相对路径，真实路径还需要添加域名
     *
     * @param relativeUrl 相对路径
     * @return 返回图片在服务器上的实际路径
     */
    public static final String formatImgUrl(String relativeUrl) {
        return "http://app.example:9003/" + relativeUrl;
    }
}
