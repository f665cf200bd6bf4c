// Stand-in for the broker's back end (test use only): service billing, always unpaid.
package standin;

import billing.scheme.server.vo.ServiceItem;
import billing.scheme.server.vo.ServiceScheme;
import framework.architecture.BasicDTO;
import framework.dto.access.AccessBillingHeader;
import hk.com.symevel.login.Message;
import hk.com.symevel.socketagent.AgentContent;
import hk.com.symevel.service.usageII.command.CmdFromFrontend;
import hk.com.symevel.service.usageII.counter.Counter;
import hk.com.symevel.service.usageII.counter.CounterQuote;
import hk.com.symevel.socketagent.AgentMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The usage counter of the quote service, always unpaid: no minutes or stored value were bought,
 * so the minutes available are the minutes used, negative. A user's quote use counts from the
 * quote login while the client has not paused it (CmdFromFrontend pause/resume). A CounterQuote
 * goes out after each quote login and each command: PROMPT_PAYMENT until a counted minute is used,
 * then FORCE_LOGOUT. The quote service refuses the user's quote requests while the count is paused
 * and once FORCE_LOGOUT was sent.
 * Also answers the service-items request (AgentMessage with a billing header, function type 0x24 as
 * FutureServiceChecker sends it) with the same message, flow 2, whose "servSchemeList" holds the
 * user's schemes from data/services.txt (none has a paid item).
 */
final class Billing {

  /** The answer to a quote request the counter does not allow. */
  static final String REFUSAL = "系統現無法提供報價服務 Quote service is not available (usage counter paused or used up)";

  /** Per user: milliseconds counted so far, and when the running count started (0: paused). */
  private final Map<String, long[]> usage = new HashMap<String, long[]>();
  private final List<String[]> services;
  /** Users who were sent the used-up state (FORCE_LOGOUT). */
  private final Set<String> usedUp = new HashSet<String>();

  Billing(StandIn server) throws IOException {
    services = Data.rows(new File(server.settings.getProperty("data", "stubs/data"), "services.txt"));
  }

  /** A quote login: the user's use counts from now on. */
  CounterQuote counter(String user) {
    return command(user, CmdFromFrontend.RESUME_HEARTBEAT);
  }

  private synchronized CounterQuote command(String user, int action) {
    long[] u = usage.get(user);
    if (u == null)
      usage.put(user, u = new long[2]);
    long now = System.currentTimeMillis();
    if (u[1] > 0)
      u[0] += now - u[1];
    u[1] = action == CmdFromFrontend.PAUSE_HEARTBEAT ? 0 : now;
    int mins = (int) (u[0] / 60000);
    CounterQuote q = new CounterQuote();
    q.setLoginId(user);
    q.setPlanId(0);
    q.setExpireDate("");
    q.setTotalSecsConsumed((int) (u[0] / 1000));
    q.setTotalMinsConsumed(mins);
    q.setTotalMinsAvailable(-mins);
    q.setState(mins > 0 ? Counter.FORCE_LOGOUT : Counter.PROMPT_PAYMENT);
    if (mins > 0)
      usedUp.add(user);
    return q;
  }

  /** A user's quote requests are refused while the count is paused and once it was used up. */
  synchronized boolean refuses(String user) {
    long[] u = usage.get(user);
    return usedUp.contains(user) || u != null && u[1] == 0;
  }

  void handle(Session s, Message m) {
    if (m.details instanceof CmdFromFrontend) {
      s.send(StandIn.reply(6, m.id, m.sequence, command(s.user, ((CmdFromFrontend) m.details).getAction()), null));
      return;
    }
    AgentMessage req = (AgentMessage) m.details;
    Object content = req.getContent();
    boolean answered = false;
    if (content instanceof AgentContent) {
      for (Object o : ((AgentContent) content).getAccessModeList()) {
        if (!(o instanceof AccessBillingHeader))
          continue;
        BasicDTO dto = ((AccessBillingHeader) o).getDTO();
        if (dto == null || dto.funcType != 0x24)
          continue;
        List<ServiceScheme> schemes = new ArrayList<ServiceScheme>();
        for (String[] f : services) {
          if (!f[0].equals(dto.request.get("loginId")))
            continue;
          ServiceScheme scheme = new ServiceScheme();
          scheme.schemeCode = f[1];
          scheme.servDesc = f[2];
          scheme.servItems = new ArrayList<ServiceItem>();
          for (String desc : f[3].split(",")) {
            ServiceItem item = new ServiceItem();
            item.servItemDesc = desc.trim();
            scheme.servItems.add(item);
          }
          schemes.add(scheme);
        }
        try {
          dto.setResponse("servSchemeList", schemes);
          answered = true;
        }
        catch (Exception e) {
        }
      }
    }
    if (!answered) {
      s.send(StandIn.notServed(m));
      return;
    }
    AgentMessage res = new AgentMessage((AgentContent) content, AgentMessage.FLOW_RESPONSE);
    res.setClientKey(req.getClientKey());
    s.send(StandIn.reply(6, m.id, m.sequence, res, null));
  }
}
