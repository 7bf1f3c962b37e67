/*
 * Serializes queue entries of type T to JSON bytes and back for a tape2 ObjectQueue, using one
 * Moshi adapter built in the constructor. The adapter handles two polymorphic hierarchies, message
 * operations and subsystem-specific ids, by reading a label field in each JSON object. For other
 * classes it falls back to Kotlin reflection.
 */
package com.valdano.appandroid.bullhorn.messageCourier.queue.moshi;

import androidx.annotation.NonNull;

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import com.valdano.appandroid.bullhorn.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificSystemId;
import com.valdano.bullhorn.api.datasource.network.model.message.enums.MessageOperationType;
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemSpecificIdType;
import com.valdano.bullhorn.api.datasource.network.model.message.operation.CreateMessageOperation;
import com.valdano.bullhorn.api.datasource.network.model.message.operation.DeleteMessageOperation;
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation;
import com.valdano.bullhorn.api.datasource.network.model.message.operation.UnknownMessageOperation;
import com.valdano.bullhorn.api.datasource.network.model.message.operation.UpdateMessageOperation;
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificId;
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificUserId;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import com.squareup.tape2.ObjectQueue;

import java.io.IOException;
import java.io.OutputStream;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;

public class MoshiConverter<T> implements ObjectQueue.Converter<T> {

  /**
   * Built once per converter and reused for every read and write of the queue.
   */
  private final JsonAdapter<T> jsonAdapter;

  /**
   * newBuilder() leaves the given Moshi unchanged, and the factories added here are consulted
   * before its own. The label values come from the enums' getValue(), so stored JSON stays
   * readable only while those values stay the same. An "operation" label matching none of the four
   * subtypes, or an "idType" that is neither the user nor the system value, makes Moshi throw
   * JsonDataException, since no fallback adapter is set.
   */
  public MoshiConverter(Moshi moshi, Class<T> type) {
    // Polymorphic types are resolved by their "operation" and "idType" fields
    this.jsonAdapter = moshi.newBuilder()
        .add(
            PolymorphicJsonAdapterFactory.of(MessageOperation.class, "operation")
                .withSubtype(CreateMessageOperation.class, MessageOperationType.CREATE.getValue())
                .withSubtype(UpdateMessageOperation.class, MessageOperationType.UPDATE.getValue())
                .withSubtype(DeleteMessageOperation.class, MessageOperationType.DELETE.getValue())
                .withSubtype(UnknownMessageOperation.class,
                    MessageOperationType.UNKNOWN.getValue())
        ).add(
            PolymorphicJsonAdapterFactory.of(SubsystemSpecificId.class, "idType")
                .withSubtype(SubsystemSpecificUserId.class,
                    SubsystemSpecificIdType.USER.getValue())
                .withSubtype(SubsystemSpecificSystemId.class,
                    SubsystemSpecificIdType.SYSTEM.getValue()))
        .add(new KotlinJsonAdapterFactory())
        .build()
        .adapter(type);
  }

  @Override
  public T from(@NonNull byte[] bytes) throws IOException {
    try (final Buffer buffer = new Buffer()) {
      // The bytes are written into an Okio Buffer that fromJson reads. A JSON null yields null,
      // and the cast to T is unchecked.
      return (T) this.jsonAdapter.fromJson(buffer.write(bytes));
    }
  }

  @Override
  public void toStream(@NonNull T value, @NonNull OutputStream bytes) throws IOException {
    // Closing the sink flushes the JSON into the stream and also closes the OutputStream passed
    // in.
    try (BufferedSink sink = Okio.buffer(Okio.sink(bytes))) {
      this.jsonAdapter.toJson(sink, value);
    }
  }
}
