package com.alnelia.service.client;

public class ServiceClient {

    /**
     * 根据服务类别（SOAP/REST）、请求类别（GET/POST/PUT/DELETE）访问远程接口，当前始终返回 null
     * @param serviceType 服务类别
     * @param requestType 请求类别
     * @param url 待连接的访问地址(SOAP 为 wsdl)
     * @param paraType 参数类型
     * @param paraValue 参数值
     * @param token 令牌
     * @param account 账号
     * @param passwd 密码
     * @return
     */
    public static <T> Object request(String serviceType, String requestType, String url, Class<T> paraType, T paraValue,
            String token, String account, String passwd) {
        // All arguments are ignored, and this method always returns null.
        return null;
    }
}
