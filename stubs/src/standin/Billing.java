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

import java.util.ArrayList;
import java.util.List;

/**
 * The usage counter of the quote service: a CounterQuote after each quote login and after each
 * pause/resume command (CmdFromFrontend), asking for payment with no minutes left.
 * Also answers the service-items request (AgentMessage with a billing header, function type 0x24 as
 * FutureServiceChecker sends it) with the same message, flow 2, whose "servSchemeList" holds no
 * paid item: the user has not paid for the futures quote service. Only StandIn.setPaid(true),
 * called by a test, adds the unlimited futures item.
 */
final class Billing {

  private final StandIn server;

  Billing(StandIn server) {
    this.server = server;
  }

  CounterQuote counter(String user) {
    CounterQuote q = new CounterQuote();
    q.setLoginId(user);
    q.setPlanId(0);
    q.setExpireDate("");
    if (server.paid) {
      q.setState(Counter.COUNTING_PERIOD);
      q.setBasicMinsLeft(600);
      q.setTotalMinsAvailable(600);
    }
    else
      q.setState(Counter.PROMPT_PAYMENT);
    return q;
  }

  void handle(Session s, Message m) {
    if (m.details instanceof CmdFromFrontend) {
      s.send(StandIn.reply(6, m.id, m.sequence, counter(s.user), null));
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
        if (server.paid) {
          ServiceScheme scheme = new ServiceScheme();
          ServiceItem item = new ServiceItem();
          item.servItemDesc = "期貨及期權報價 無限按次";
          scheme.servItems = new ArrayList<ServiceItem>();
          scheme.servItems.add(item);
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
