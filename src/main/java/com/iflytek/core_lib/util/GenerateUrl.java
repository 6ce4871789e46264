/*
 * Builds a signed redirect URL. generateUrl merges the given user fields (age, channel, entrance,
 * sex, terminaltag, userid, url, timestamp) into a JSON object parsed from extArgs and sorts its
 * keys. It then appends each key=value pair to a gateway path placed after the scheme-and-host
 * part of url, which getDomainName extracts. The signature hashes the raw values, joined in key
 * order, followed by the secret key, and is added last as the sign parameter.
 */
package com.iflytek.core_lib.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GenerateUrl {

    public static String generateUrl(String url, String key, String channel, int age, String entrance, String sex, String terminaltag, String userid, String extArgs){

        //获取时间戳
        String timestamp = System.currentTimeMillis() + "";

        String baseUrl = url;

        String prefix = GenerateUrl.getDomainName(url);

        JSONObject job = new JSONObject();

        //判断是否传extArgs，是则解析成json
        if (!StringUtils.isEmpty(extArgs)){
            // Keys from extArgs are kept, but any that share a name with the fields put below are
            // overwritten by them.
            job = JSON.parseObject(extArgs);
        }
        //放到json中
        job.put("age", age);
        job.put("channel", channel);
        job.put("entrance", entrance);
        job.put("sex", sex);
        job.put("terminaltag", terminaltag);
        job.put("userid", userid);
        job.put("url", baseUrl);
        job.put("timestamp", timestamp);

        //所有键名排序
        List<String> keys = new ArrayList<String>(job.keySet());
        // Ascending String.compareTo order fixes the sequence, so equal inputs yield the same
        // concatenated string for the hash.
        sort(keys);
        StringBuilder b = new StringBuilder();
        StringBuilder p = new StringBuilder();

        p.append(prefix+"/heimdall-gateway/uap-service-ext-service/v1/pb/authProxy/action/redirect?");

        for (int i = 0; i < keys.size(); i++) {
            String k = keys.get(i);
            //将value值拼在一起
            b.append(job.get(keys.get(i)));
            //连接参数
            //如果是token重命名token1
            if("token".equals(k)){
                // A token key can only come from extArgs. It is renamed token1 in the query, but
                // its value is still signed at the sorted position of token.
                p.append(k+"1");
            }else {
                p.append(k);
            }

            p.append("=");
            // Values are URL-encoded as UTF-8 in the query; the signature uses the raw values.
            p.append(encode(job.get(keys.get(i))));
            // The & goes only between pairs; the sign parameter adds its own leading & at the end.
            if (i != keys.size() -1){
                p.append("&");
            }
        }

        //计算签名
        String hash = EncryptionUtils.getHash(String.format("%s%s", b, key));

        return String.format("%s&sign=%s", p, hash);
    }

    public static String getDomainName(String baseUrl) {
        String regex = "((http|ftp|https)://)(([a-zA-Z0-9._-]+)" +
                "|([0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}.[0-9]{1,3}))" +
                "(([a-zA-Z]{2,6})|(:[0-9]{1,5})?)";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(baseUrl);
        String domainName = baseUrl;
        if (!matcher.matches()) {
            String[] part = baseUrl.split(regex);
            // 去掉URL中path部分，得到domain
            if (part.length > 1) {
                domainName = baseUrl.substring(0, baseUrl.length() - part[1].length());
            } else {
                domainName = part[0];
            }
        }
        return domainName;
    }

    /**
     * Selection sort in place: each pass finds the smallest remaining key and swaps it into
     * position i.
     */
    private static void sort(List<String> keys) {
        for (int i = 0; i < keys.size() - 1; i++) {
            int k = i;
            int j = i + 1;
            while (j < keys.size()) {
                if (keys.get(k).compareTo(keys.get(j)) > 0) {
                    k = j;
                }
                j++;
            }
            if (i != k) {
                swap(keys, k, i);
            }
        }
    }

    /**
     * Encodes String.valueOf(value) as UTF-8. UTF-8 is always supported, so the checked exception
     * is rethrown unchecked instead of being declared.
     */
    private static String encode(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void swap(List<String> keys, int i, int j) {
        String temp = keys.get(i);
        keys.set(i, keys.get(j));
        keys.set(j, temp);
    }

    /**
     * Builds a sample URL with an empty extArgs and discards the result.
     */
    public void test0() {
        String url = "http://10.100.25.94:80/robotMobile";
        String key = "YOUR_SIGN_KEY";
        String channel = "sl101";
        int age = 28;
        String entrance = "001";
        String sex = "男";
        String terminaltag = "wechat-officialacc";
        String uuid = "0001";
        String extArgs = "";

        generateUrl(url, key, channel, age, entrance, sex, terminaltag, uuid, extArgs);
    }
}
