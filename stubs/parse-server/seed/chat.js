// Seed rows of the chat with the driver: the chat of an accepted ride of the seeded passenger, with two earlier
// messages (ChatManager reads the ride's "chat" pointer and that object's "chat" array of entries
// {messageId, mensagem, passageiro (the passenger's user id on the passenger's own entries), hasMediaFile,
// fileData (optional), time (ms)}).
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
module.exports = {
  rows: {
    Chat: [{
      objectId: 'ChatRide01',
      chat: [
        { messageId: 'DrvTst0001-m1', mensagem: 'Olá, estou a caminho.', hasMediaFile: false, time: 1765854000000 },
        { messageId: 'UsrPax0001-m2', mensagem: 'Certo, aguardo na portaria.', passageiro: 'UsrPax0001', hasMediaFile: false,
          time: 1765854060000 },
      ],
    }],
  },
  fixedRows: {
    'classes/Corrida': [{
      objectId: 'RideChat01', cliente: pointer('Cliente', 'CliPax0001'), taxista: pointer('Taxista', 'DrvTst0001'),
      status: pointer('StatusCorrida', 'CCS09FHyJe'), servico: pointer('Servicos', 'SrvCarro01'),
      chat: pointer('Chat', 'ChatRide01'), total: 18.9,
      origem: 'Avenida Paulista, 1000', final_destino_texto: 'Rua Augusta, 500',
    }],
  },
};
