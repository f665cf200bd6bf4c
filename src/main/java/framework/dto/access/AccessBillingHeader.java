/*
 * Serializes a BasicDTO after whatever AccessModeType.writeExternal writes. writeExternal and
 * readExternal must keep the same order: funcType, seqNo, request and dbt, then, only when the
 * inherited flow equals 2, a second seqNo, response, appEx and dbt. create returns a fresh
 * instance with its own empty BasicDTO.
 */
package framework.dto.access;

import framework.architecture.BasicDTO;
import framework.exception.AppException;

import hk.com.symevel.socketagent.AccessModeType;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Hashtable;

public class AccessBillingHeader extends AccessModeType {

    /**
     * Each instance starts with its own empty BasicDTO; readExternal fills this object's fields in
     * place rather than replacing it.
     */
    private BasicDTO dto = new BasicDTO();

    public AccessBillingHeader() {
        super();
    }

    @Override
    public AccessBillingHeader create() {
        return new AccessBillingHeader();
    }

    public BasicDTO getDTO() {
        return dto;
    }

    public void setDTO(BasicDTO dto) {
        // A null argument is ignored and the current DTO is kept, so writeExternal never meets a
        // null dto.
        if (dto == null) {
            return;
        }
        this.dto = dto;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {

        super.writeExternal(out);

        out.writeInt(dto.funcType);

        out.writeLong(dto.seqNo);
        out.writeObject(dto.request);
        out.writeObject(dto.dbt);

        if (flow == 2) {
            out.writeLong(dto.seqNo);
            out.writeObject(dto.response);
            out.writeObject(dto.appEx);
            out.writeObject(dto.dbt);
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        super.readExternal(in);

        dto.funcType = in.readInt();

        dto.seqNo = in.readLong();
        dto.request = (Hashtable) in.readObject();
        dto.dbt = (Hashtable) in.readObject();

        if (flow == 2) {

            // On this branch the second seqNo and dbt overwrite the values read just above, so the
            // later copies win.
            dto.seqNo = in.readLong();
            dto.response = (Hashtable) in.readObject();
            dto.appEx = (AppException) in.readObject();
            dto.dbt = (Hashtable) in.readObject();
        }
    }

    @Override
    public String toString() {

        try {
            StringBuffer text = new StringBuffer();
            text.append(super.toString() + ", [AccessBillingHeader]");
            return text.toString();
        } catch (Exception ex) {
            return "Cannot return toString value";
        }
    }
}
