/*
 * Sends operation requests to the server. sendOperationRequest converts the DTO and its content
 * map into an OperationRequest, POSTs it through Retrofit with a bearer token, and reduces the
 * outcome to an OperationRequestResponseDTO with SUCCESS or FAIL. One instance is shared through
 * getInstance, so a base URL set with setBaseUrlRest applies to every later send from any caller.
 * Sending uses Retrofit's blocking execute, so it must run off the main thread.
 */
package com.privevik.mobile.services.operationalrequest.model;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.privevik.mobile.services.ApiClient;
import com.privevik.mobile.services.operationalrequest.OperationalRequestInterface;
import com.privevik.mobile.services.operationalrequest.model.dto.CreateOperationRequestDTO;
import com.privevik.mobile.services.operationalrequest.model.dto.OperationRequestResponseDTO;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Response;

public class OperationalRequestRepository {

    /**
     * Created lazily by getInstance; the first caller's Context is the one kept, and later
     * contexts are ignored.
     */
    private static OperationalRequestRepository instance;
    private OperationalRequestInterface operationalRequestInterface;
    private Context context;

    private OperationalRequestRepository(Context context) {
        this.context = context;
        // Starts against ApiClient's default base URL until setBaseUrlRest replaces this service.
        operationalRequestInterface = ApiClient.getClient().create(OperationalRequestInterface.class);
    }

    public static OperationalRequestRepository getInstance(Context context) {
        if (instance == null) {
            instance = new OperationalRequestRepository(context);
        }
        return instance;
    }

    public OperationRequestResponseDTO sendOperationRequest(CreateOperationRequestDTO createOperationRequestDTO) {
        try {
            OperationRequest operationRequest = convertToOperationRequest(createOperationRequestDTO);

            // Blocks until the server answers or the call fails. The header is "Bearer " plus the
            // DTO's access token, e.g. "abc123" becomes "Bearer abc123".
            Response<Void> response = operationalRequestInterface
                    .createRequest(operationRequest, "Bearer " + createOperationRequestDTO.getAccessToken())
                    .execute();

            // isSuccessful covers every 2xx code, and all of them are reported as HTTP_OK, so a
            // 201 reply comes back with code 200.
            if (response.isSuccessful()) {
                return new OperationRequestResponseDTO(
                        OperationRequestResponseDTO.ResponseStatus.SUCCESS,
                        HttpURLConnection.HTTP_OK);
            } else {

                String errorMessage = null;
                // On an error reply the server's "message" field is used when present, e.g. a body
                // {"message":"Invalid period"} yields "Invalid period"; otherwise the message
                // stays null.
                if (response.errorBody() != null) {

                    Gson gson = new Gson();

                    try {
                        // The error body is read once here and then parsed. A body that is not a
                        // JSON object makes parsing throw, which the outer catch turns into FAIL
                        // carrying that exception's message.
                        String bodyStr = response.errorBody().string();

                        JsonObject errorObject = gson.fromJson(bodyStr,
                                JsonObject.class);

                        if (errorObject.has("message")) {
                            errorMessage = errorObject.get("message").getAsString();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Failures carry a null code, whatever status the server returned.
                return new OperationRequestResponseDTO(
                        OperationRequestResponseDTO.ResponseStatus.FAIL,
                        null,
                        errorMessage);
            }

        } catch (Exception e) {
            // Network errors, conversion errors from the content map and parse errors all end here
            // as FAIL with a null code and the exception's message.
            return new OperationRequestResponseDTO(
                    OperationRequestResponseDTO.ResponseStatus.FAIL,
                    null,
                    e.getMessage());
        }
    }

    /**
     * Builds a fresh Retrofit for the new base URL, which also replaces ApiClient's shared static
     * instance. Retrofit rejects a base URL that does not end in "/", and that exception reaches
     * the module's catch.
     */
    public void setBaseUrlRest(String baseUrlRest) {
        operationalRequestInterface =
                ApiClient
                        .getClient(baseUrlRest)
                        .create(OperationalRequestInterface.class);
    }

    /**
     * Copies the DTO's top-level values, then copies each content key only if hasKey finds it, so
     * absent keys leave their fields null and out of the JSON.
     */
    private OperationRequest convertToOperationRequest(CreateOperationRequestDTO createOperationRequestDTO) {
        OperationRequest operationRequest = new OperationRequest();

        OperationRequest.OperationRequestContent operationRequestContent
                = new OperationRequest.OperationRequestContent();

        operationRequest.setNote(createOperationRequestDTO.getNote());
        operationRequest.setStartDate(createOperationRequestDTO.getStartDate());
        operationRequest.setOperationRequestType(createOperationRequestDTO.getOperationRequestType());
        operationRequest.setOperationRequestStatus(createOperationRequestDTO.getOperationRequestStatus());

        final ReadableMap operationMap = createOperationRequestDTO.getOperationRequestContent();

        // A "client" key holding null gives a null map and is skipped, so no Client object is
        // sent.
        if (operationMap.hasKey("client")) {
            final ReadableMap clientMap = operationMap.getMap("client");
            if (clientMap != null) {
                OperationRequest.Client client = new OperationRequest.Client();
                client.setId(clientMap.getInt("id"));
                client.setName(clientMap.getString("name"));
                operationRequestContent.setClient(client);
            }
        }

        if (operationMap.hasKey("absentee")) {
            operationRequestContent.setAbsentee(operationMap.getInt("absentee"));
        }

        if (operationMap.hasKey("enterShift")) {
            operationRequestContent.setEnterShift(operationMap.getBoolean("enterShift"));
        }

        if (operationMap.hasKey("enterShiftManually")) {
            operationRequestContent.setEnterShiftManually(operationMap.getBoolean("enterShiftManually"));
        }

        if (operationMap.hasKey("hasSituation")) {
            operationRequestContent.setHasSituation(operationMap.getBoolean("hasSituation"));
        }

        if (operationMap.hasKey("absenceSituation")) {
            operationRequestContent.setAbsenceSituation(operationMap.getInt("absenceSituation"));
        }

        if (operationMap.hasKey("shift")) {
            operationRequestContent.setShift(operationMap.getInt("shift"));
        }

        if (operationMap.hasKey("markings")) {
            operationRequestContent.setMarkings(operationMap.getString("markings"));
        }

        if (operationMap.hasKey("shiftEntrance")) {
            operationRequestContent.setShiftEntrance(operationMap.getString("shiftEntrance"));
        }

        if (operationMap.hasKey("shiftInterval")) {
            operationRequestContent.setShiftInterval(operationMap.getString("shiftInterval"));
        }

        if (operationMap.hasKey("shiftBackInterval")) {
            operationRequestContent.setShiftBackInterval(operationMap.getString("shiftBackInterval"));
        }

        if (operationMap.hasKey("shiftExit")) {
            operationRequestContent.setShiftExit(operationMap.getString("shiftExit"));
        }

        if (operationMap.hasKey("workplace")) {
            operationRequestContent.setWorkplace(operationMap.getInt("workplace"));
        }

        if (operationMap.hasKey("person")) {
            operationRequestContent.setPerson(operationMap.getInt("person"));
        }

        if (operationMap.hasKey("replacementOnlyInWorkDay")) {
            operationRequestContent.setReplacementOnlyInWorkDay(operationMap.getBoolean("replacementOnlyInWorkDay"));
        }

        if (operationMap.hasKey("assumesWorkplace")) {
            operationRequestContent.setAssumesWorkplace(operationMap.getBoolean("assumesWorkplace"));
        }

        if (operationMap.hasKey("considerOnlyEmployeeScheduledShift")) {
            operationRequestContent.setConsiderOnlyEmployeeScheduledShift(operationMap.getBoolean("considerOnlyEmployeeScheduledShift"));
        }

        // startDate and finishDate are read without a hasKey check, so the caller must always send
        // them.
        operationRequestContent.setStartDate(operationMap.getString("startDate"));
        operationRequestContent.setFinishDate(operationMap.getString("finishDate"));

        if (operationMap.hasKey("replacementReason")) {
            operationRequestContent.setReplacementReason(operationMap.getInt("replacementReason"));
        }

        if (operationMap.hasKey("replacementResource")) {
            operationRequestContent.setReplacementResource(operationMap.getInt("replacementResource"));
        }

        if (operationMap.hasKey("attachedFileUrl")) {
            operationRequestContent.setAttachedFileUrl(operationMap.getString("attachedFileUrl"));
        }

        if (operationMap.hasKey("attachedFileExtension")) {
            operationRequestContent.setAttachedFileExtension(operationMap.getString("attachedFileExtension"));
        }

        // note and replacementType are likewise required; if reading either throws,
        // sendOperationRequest's outer catch returns FAIL with that message.
        operationRequestContent.setNote(operationMap.getString("note"));
        operationRequestContent.setReplacementType(operationMap.getInt("replacementType"));

        operationRequest.setOperationRequestContent(operationRequestContent);

        return operationRequest;
    }
}
