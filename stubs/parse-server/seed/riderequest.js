// Seed rows of the ride request (cloud/riderequest.js): the fares of each served city's services (Tarifa).
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
const fare = (objectId, cidade, servico, bandeirada, precoKm, precoMinuto, precoMinimo, precoParada) => ({
  objectId, cidade: pointer('Cidade', cidade), servico: pointer('Servicos', servico),
  bandeirada, precoKm, precoMinuto, precoMinimo, precoParada,
});

module.exports = {
  rows: {
    Tarifa: [
      fare('TarCpsCar1', 'CidCampin1', 'SrvCarro01', 5.0, 2.1, 0.35, 9.0, 3.0),
      fare('TarCpsMot1', 'CidCampin1', 'SrvMoto001', 3.5, 1.4, 0.2, 6.0, 2.0),
      fare('TarCpsEnt1', 'CidCampin1', 'SrvEntreg1', 4.0, 1.6, 0.2, 8.0, 2.0),
      fare('TarSpaCar1', 'CidSaoPau1', 'SrvCarro01', 5.5, 2.3, 0.4, 10.0, 3.0),
    ],
  },
};
