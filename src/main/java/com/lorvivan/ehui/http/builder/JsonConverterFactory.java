/*
 * Retrofit converter factory built on its own Gson. Request values are written as UTF-8 JSON by
 * the Gson TypeAdapter for their declared type. Responses are first parsed as BaseEntity. When the
 * entity has a response code or message, login-expiry codes clear the stored user, open the login
 * screen and fail the call. Otherwise an encrypted payload is decrypted into the param field, and
 * the entity is re-serialized with fastjson and read into the declared type. Responses with
 * neither a code nor a message are read as they are.
 */
package com.lorvivan.ehui.http.builder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.CryptoUtils;
import com.lorvivan.ehui.utils.AppConfig2;
import com.lorvivan.ehui.utils.LogUtils2;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter factory that writes request bodies as JSON with Gson and reads
 * response bodies as {@link BaseEntity}, decrypting the payload when enabled.
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final String loginInvalidCode = "050073";//登录失效错误码
    private static final String loginConflictCode = "110002";//登录冲突错误码

    /**
     * A separate instance from the Gson held by HttpClientManager, created once in the constructor
     * and passed to every converter this factory makes.
     */
    private final Gson gson;

    public JsonConverterFactory() {
        gson = new Gson();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // The adapter is resolved here from the declared type, so convert does no type lookup for
        // each value.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * create json RequestBody from value
     *
     * @param <T>
     */
    class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        private final MediaType mediaType;
        private final TypeAdapter<T> adapter;
        private final Gson gson;
        private final Charset utf8Charset;

        JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            mediaType = MediaType.parse("application/json; charset=UTF-8");
            utf8Charset = Charset.forName("UTF-8");
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // Gson's characters are encoded as UTF-8 into the okio Buffer, which matches the
            // charset declared in mediaType.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer chain into the buffer; reading the bytes before this
            // could miss output still held in the writer.
            jsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteString());
        }

    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<>(gson, adapter);
    }

    /**
     * create value from json ResponseBody
     *
     * @param <T>
     */
    class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final TypeAdapter<T> adapter;

        private final Gson gson;

        JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads and decodes the entire body, so the body is consumed here and every
            // later step works on this text.
            String json = value.string();
            BaseEntity bean = gson.fromJson(json, BaseEntity.class);
            // Only responses with a non-empty respCode or respMsg go through login handling and
            // decryption. For example, a body lacking both fields goes to the else branch and is
            // read unchanged.
            if (bean != null && (!StringUtils2.isEmptyOrNull(bean.getRespCode()) || !StringUtils2.isEmptyOrNull(bean.getRespMsg()))) {
                try {
                    // Either code ends the session. Cached user info is released before
                    // navigating, and the login route is the user's group prefix followed by
                    // LoginActivity.
                    if (loginInvalidCode.equals(bean.getRespCode()) || loginConflictCode.equals(bean.getRespCode())) {
                        // 已经失效，或冲突重新登录
                        CommonUserInfos.getInstance().release();
                        ARouter.getInstance().build(CommonUserInfos.getInstance().getGroupPrefix() + "LoginActivity")
                                .withBoolean("reLogin", true)
                                .navigation();

                        ToastUtils2.show(bean.getRespMsg());
                        // Thrown inside the try; the catch below rethrows it so the call fails
                        // with the server message.
                        throw new RuntimeException(bean.getRespMsg());
                    } else {
                        // 加密
                        if (AppConfig2.encryptEnabled) {
                            // The raw, still encrypted text is logged here; the decrypted form is
                            // logged again further down.
                            if (AppUtils2.isLogEnabled()) {
                                LogUtils2.logJson(json);
                            }

                            if (bean.getEncryptData() == null) {
                                // With encryption on but no encryptData, the entity is
                                // re-serialized as it stands and returned early; the finally block
                                // still closes the body.
                                return adapter.read(gson.newJsonReader(new StringReader(JSON.toJSONString(bean))));
                            }

                            // 解密
                            String decryptData = CryptoUtils.decrypt(bean.getEncryptType(), bean.getEncryptData());
                            // fastjson parses the decrypted text into a JSON structure, which
                            // setParam stores on the entity.
                            bean.setParam(JSON.parse(decryptData));
                        }
                    }

                    // The declared type is filled from this re-serialized BaseEntity rather than
                    // from the original text, so it sees the decrypted param. With encryption off,
                    // this is only a round trip of the parsed entity.
                    json = JSON.toJSONString(bean);
                    if (AppUtils2.isLogEnabled()) {
                        LogUtils2.logJson(json);
                    }

                    return adapter.read(gson.newJsonReader(new StringReader(json)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every failure in the try block reaches the caller as an IOException that
                    // carries the original message. This includes the login RuntimeException,
                    // decryption errors and adapter read errors.
                    throw new IOException(e.getMessage(), e);
                } finally {
                    // Runs after the return value has been read, on both success and failure.
                    value.close();
                }
            } else {
                if (AppUtils2.isLogEnabled()) {
                    LogUtils2.logJson(json);
                }
                // Reads the original text directly into the declared type.
                return adapter.read(gson.newJsonReader(new StringReader(json)));
            }

        }

    }
}
