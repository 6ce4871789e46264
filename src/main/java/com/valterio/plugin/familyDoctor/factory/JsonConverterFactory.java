/*
 * Retrofit converter factory. Map request bodies pass through AppConfig2.encodeParams and are then
 * written as UTF-8 JSON, while every response body is first parsed as a raw BaseEntity. When
 * AppConfig2.encryptEnabled is set and encrypted data is present, that data is decrypted with
 * CryptoUtils and parsed into the entity's param. The entity is then rewritten with fastjson and
 * read back through the Gson adapter for the declared type. One Gson instance serves both
 * converters.
 */
package com.valterio.plugin.familyDoctor.factory;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.CryptoUtils;
import com.lorvivan.ehui.utils.AppConfig2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Only declared types that are raw classes assignable to Map are handled. A parameter
        // written as Map<String, Object> arrives as a ParameterizedType, not a Class, so it is
        // declined and Retrofit asks the next factory.
        if (!(type instanceof Class)) {
            return null;
        }else {
            if(!Map.class.isAssignableFrom((Class<?>) type)) {
                return null;
            }
        }

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new RequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
        Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ResponseBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    class RequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        private final Charset charset = Charset.forName("UTF-8");
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Map<String, Object> m = ((Map)value);
            // A map without a serviceId key passes the string "null" here, because String.valueOf
            // receives a null Object.
            m =  AppConfig2.encodeParams(m,String.valueOf(m.get("serviceId")));
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
            com.google.gson.stream.JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
            this.adapter.write(jsonWriter, (T) m);
            // Closing the writer flushes the OutputStreamWriter into the buffer; reading the bytes
            // before this would give an incomplete body.
            jsonWriter.close();
            return RequestBody.create(this.mediaType, buffer.readByteString());
        }
    }

    class ResponseBodyConverter<T> implements Converter<ResponseBody,T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        ResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            // The body is read fully into a string here, so closing it in the finally block does
            // not affect the later reads.
            String result = responseBody.string();
            BaseEntity baseEntity = gson.fromJson(result,BaseEntity.class);
            T t = (T) baseEntity;
            try{
                if(AppConfig2.encryptEnabled){
                    // Without encrypted data, the entity goes through the same round trip to the
                    // declared type, unchanged.
                    if(baseEntity.getEncryptData() == null) return adapter.read(gson.newJsonReader(new StringReader(JSON.toJSONString(t))));
                    String param = CryptoUtils.decrypt(baseEntity.getEncryptType(), baseEntity.getEncryptData());
                    baseEntity.setParam(JSON.parse(param));
                }
                return adapter.read(gson.newJsonReader(new StringReader(JSON.toJSONString(t))));
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                responseBody.close();
            }
            // Reached only after an exception was printed: the round trip is tried again on
            // whatever state the entity reached, and a failure here propagates to the caller.
            return adapter.read(gson.newJsonReader(new StringReader(JSON.toJSONString(t))));

        }

    }
}
