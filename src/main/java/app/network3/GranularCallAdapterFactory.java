/*
 * Retrofit call-adapter factory that lets service methods declare a GranularCall<T> return type,
 * wrapping each Retrofit Call in a CallbackCall.
 */
package app.network3;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GranularCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter get(Type returnType, Annotation[] annotations, final Retrofit retrofit) {
        // Returning null tells Retrofit that this factory does not handle the type, so Retrofit
        // asks the next factory.
        if (CallAdapter.Factory.getRawType(returnType) != GranularCall.class) {
            return null;
        }

        // A raw GranularCall has no type argument to derive the body type from, so this fails at
        // once.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException(
                    "CallWithGranularCallback must have generic type (e.g., CallWithGranularCallback<ResponseBody>)");
        }

        // For GranularCall<ResponseBody> this yields ResponseBody, which Retrofit uses to choose
        // the body converter.
        final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);

        return new CallAdapter() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public GranularCall adapt(Call call) {
                // Shares the Retrofit instance so that CallbackCall can parse error bodies.
                return new CallbackCall(call, retrofit);
            }
        };
    }
}
