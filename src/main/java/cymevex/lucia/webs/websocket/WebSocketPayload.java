/*
 * Describes one WebSocket message: an optional error code, a property map of data, a publish time
 * and the participant it targets. It converts to and from JSON through UJsons. Builder spreads one
 * error and one data map over one payload per participant, and Error wraps text that could not be
 * parsed, with no target.
 */
package cymevex.lucia.webs.websocket;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.collection.map.PropertyMap;
import cymevex.lucia.webs.json.UJsons;
import cymevex.lucia.webs.json.bind.ZonedDateTimeDeserializer;
import cymevex.lucia.webs.json.bind.ZonedDateTimeSerializer;

public class WebSocketPayload extends UObject {

    /**
     * Holds a member id and a channel; when memberId is null, the send path in the provider
     * broadcasts to every connection.
     */
    private WebSocketPayload.Participant participant;
    private String error;
    private PropertyMap data;
    /**
     * The custom serializer and deserializer convert the zoned timestamp in both directions.
     */
    @JsonSerialize(using = ZonedDateTimeSerializer.class)
    @JsonDeserialize(using = ZonedDateTimeDeserializer.class)
    private ZonedDateTime published;

    public String toJson() {
        return UJsons.stringify(this);
    }

    public static WebSocketPayload parse(String json) {
        return UJsons.parse(json, WebSocketPayload.class);
    }

    public Participant getParticipant() {
        return participant;
    }

    public String getError() {
        return error;
    }

    public PropertyMap getData() {
        return data;
    }

    public ZonedDateTime getPublished() {
        return published;
    }

    public static class Builder {

        private String error;
        private List<Participant> participants = new ArrayList<>();
        private PropertyMap data = new PropertyMap();

        public Builder() {}

        public Builder(String error) {
            this.error = error;
        }

        /**
         * The member-only and channel-only overloads pass null for the other field.
         */
        public void addParticipant(Long memberId) {
            addParticipant(memberId, null);
        }

        public void addParticipant(String channel) {
            addParticipant(null, channel);
        }

        public void addParticipant(Long memberId, String channel) {
            Participant participant = new Participant();
            participant.memberId = memberId;
            participant.channel = channel;
            participants.add(participant);
        }

        public void addParticipant(List<Participant> receivers) {
            participants.addAll(receivers);
        }

        public void addData(String name, Object value) {
            data.put(name, value);
        }

        public void addData(PropertyMap data) {
            this.data.putAll(data);
        }

        /**
         * The timestamp is read once, so every payload from one call shares it. With no
         * participants, one payload with an empty Participant is built; with two participants, the
         * result is two payloads that differ only in participant.
         */
        public List<WebSocketPayload> build() {
            List<WebSocketPayload> payloads = new ArrayList<>();
            ZonedDateTime published = ZonedDateTime.now();
            if (participants.size() == 0) {
                payloads.add(build(new Participant(), published));
            } else {
                for (Participant participant : participants) {
                    payloads.add(build(participant, published));
                }
            }
            return payloads;
        }

        private WebSocketPayload build(Participant participant, ZonedDateTime published) {
            WebSocketPayload payload = new WebSocketPayload();
            payload.error = error;
            // The builder's map is assigned by reference, so data added after build also shows in
            // payloads already built.
            payload.data = data;
            payload.participant = participant;
            payload.published = published;
            return payload;
        }
    }

    public static class Error extends WebSocketPayload {

        /**
         * Holds the rejected text under the key "payload", leaves the participant empty and stamps
         * the current time.
         */
        public Error(String error, String payload) {
            super.participant = new WebSocketPayload.Participant();
            super.error = error;
            super.data = PropertyMap.newInstance("payload", payload);
            super.published = ZonedDateTime.now();
        }

        public static WebSocketPayload.Error newError(String error, String payload) {
            return new Error(error, payload);
        }
    }

    public static class Participant extends UObject {

        private Long memberId;
        private String channel;

        public Long getMemberId() {
            return memberId;
        }

        public String getChannel() {
            return channel;
        }
    }
}
